/*
 * Checks that chapter and practice progress are done divided by goal, capped at 1, with a zero
 * goal giving 0.
 */
package sa.talrolor.iStoria.api

import org.junit.Assert.assertEquals
import org.junit.Test

class TodayGoalTest {
    private fun today(done: Int, goal: Int) =
        TodayGoal("Wed", PracticeAndGoalStatus.TODAY_IN_PROGRESS, done, goal, done, goal, false)

    @Test
    fun progressIsClampedAndAZeroGoalGivesNone() {
        assertEquals(listOf(0.25f, 0.25f), today(1, 4).let { listOf(it.chapterProgress, it.practiceProgress) })
        // 3 of 2 would be 1.5, which is capped to 1.
        assertEquals(listOf(1f, 1f), today(3, 2).let { listOf(it.chapterProgress, it.practiceProgress) })
        assertEquals(listOf(0f, 0f), today(2, 0).let { listOf(it.chapterProgress, it.practiceProgress) })
    }
}
