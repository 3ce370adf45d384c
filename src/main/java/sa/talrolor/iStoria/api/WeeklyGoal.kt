/*
 * Holds one goal entry read from JSON: Gson maps each property to the snake_case key named in its
 * annotation, and the class is also kotlinx-serializable.
 */
package sa.talrolor.iStoria.api

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class WeeklyGoal(
    @SerializedName("key") val key: String,
    @SerializedName("practice_and_goal_status") val practiceAndGoalStatus: PracticeAndGoalStatus,
    @SerializedName("goal") val goal: Int,
    @SerializedName("done_chapters") val doneChapters: Int,
    @SerializedName("day_off") val dayOff: Boolean
)
