/*
 * Describes one day's chapter and practice targets with the counts done so far, and derives each
 * progress as a fraction clamped to 0..1.
 */
package sa.talrolor.iStoria.api

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TodayGoal(
    @SerializedName("key")
    val key: String,
    @SerializedName("practice_and_goal_status")
    val practiceAndGoalStatus: PracticeAndGoalStatus,
    @SerializedName("done_chapters")
    val doneChapters: Int,
    @SerializedName("chapter_goal")
    val chapterGoal: Int,
    @SerializedName("done_practices")
    val donePractices: Int,
    @SerializedName("practice_goal")
    val practiceGoal: Int,
    @SerializedName("day_off")
    val dayOff: Boolean
) {
    /**
     * Clamping caps overshoot, e.g. 3 of 2 chapters gives 1.0; a goal of zero or less yields 0
     * instead of dividing by zero.
     */
    val chapterProgress: Float
        get() = if (chapterGoal > 0) {
            (doneChapters.toFloat() / chapterGoal.toFloat()).coerceIn(0f, 1f)
        } else 0f

    /**
     * Follows the same rule for practices: 1 done of 4 gives 0.25.
     */
    val practiceProgress: Float
        get() = if (practiceGoal > 0) {
            (donePractices.toFloat() / practiceGoal.toFloat()).coerceIn(0f, 1f)
        } else 0f
}
