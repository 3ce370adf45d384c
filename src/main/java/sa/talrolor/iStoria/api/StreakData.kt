/*
 * Carries a streak count plus restore and today-taken flags; Gson reads them from the snake_case
 * keys in the annotations.
 */
package sa.talrolor.iStoria.api

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class StreakData(
    @SerializedName("streak")
    val streak: Int,
    @SerializedName("is_restore")
    val isRestore: Boolean,
    @SerializedName("is_take_today_streak")
    val isTakeTodayStreak: Boolean
)
