/*
 * Body of the daily goal response: today's goal, weekly goals and streak data, each mapped from a
 * Gson field name.
 */
package sa.talrolor.iStoria.api

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DailyGoalResponse(
    @SerializedName("today")
    val today: TodayGoal,
    @SerializedName("goals")
    val goals: List<WeeklyGoal>,
    @SerializedName("streak")
    val streakData: StreakData
)
