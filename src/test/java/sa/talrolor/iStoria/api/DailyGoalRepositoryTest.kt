/*
 * Checks DailyGoalRepository.getDailyGoal against LocalServer. It covers the request it sends and
 * the fields it parses. It also covers how HTTP errors, empty answers and cut-off bodies become
 * Unavailable. Finally, with no network, it returns the last state it was given, or Loading.
 */
package sa.talrolor.iStoria.api

import android.net.ConnectivityManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import sa.talrolor.iStoria.LocalServer
import sa.talrolor.iStoria.WidgetHost

@RunWith(RobolectricTestRunner::class)
class DailyGoalRepositoryTest {
    private val app = WidgetHost.app

    /**
     * The token tok goes out as the Bearer header that the first test checks.
     */
    private fun fetch(lastState: DailyGoalResponseState? = null) = runBlocking {
        DailyGoalRepository.getDailyGoal("tok", app, lastState)
    }

    @Test
    fun parsesTheBackendsGoal() {
        LocalServer.answer = { 200 to LocalServer.GOAL.toByteArray() }
        val data = (fetch() as DailyGoalResponseState.Available).data

        assertEquals("/api/daily-goal-widget" to "Bearer tok", LocalServer.lastRequest)
        // Fields in order: key, status, done chapters, chapter goal, done practices, practice
        // goal, day off, matching the fixture's today entry.
        assertEquals(TodayGoal("We", PracticeAndGoalStatus.TODAY_IN_PROGRESS, 2, 3, 1, 4, false), data.today)
        // Th has a goal of 0, so it is GOAL_NOT_SEATED, and it is a day off.
        assertEquals(WeeklyGoal("Th", PracticeAndGoalStatus.GOAL_NOT_SEATED, 0, 0, true), data.goals[3])
        assertEquals(StreakData(1, false, false), data.streakData)
    }

    @Test
    fun failuresBecomeUnavailable() {
        LocalServer.answer = { 401 to ByteArray(0) }
        assertEquals(DailyGoalResponseState.Unavailable("Error: 401 Unauthorized"), fetch())
        LocalServer.answer = { 204 to ByteArray(0) }
        // An empty 204 also counts as unavailable, not as an empty goal.
        assertEquals(DailyGoalResponseState.Unavailable("Error: 204 No Content"), fetch())
        LocalServer.answer = { 200 to "{\"today\":".toByteArray() }
        // A cut-off body gives the parser's exception text, prefixed by its class name.
        assertTrue((fetch() as DailyGoalResponseState.Unavailable).error.startsWith("java.io.EOFException: End of input"))
    }

    @Test
    fun offlineKeepsTheLastStateElseLoading() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Empty capabilities on the active network make the device count as offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        // The server would answer with a goal, so getting the last state or Loading shows that no
        // answer from it was used.
        LocalServer.answer = { 200 to LocalServer.GOAL.toByteArray() }

        val last = DailyGoalResponseState.Unavailable("Error: 500 Server Error")
        assertEquals(last, fetch(last))
        assertEquals(DailyGoalResponseState.Loading, fetch())
    }
}
