/*
 * Runs GoalWorker directly with a chosen attempt count and checks both its Result and the state it
 * stores for every placed widget. With a token the Result is success; without one it is retry
 * until the tenth attempt and failure from then on.
 */
package sa.talrolor.iStoria.goal_widget

import android.content.Context
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sa.talrolor.iStoria.LocalServer
import sa.talrolor.iStoria.WidgetHost
import sa.talrolor.iStoria.api.DailyGoalResponseState

@RunWith(RobolectricTestRunner::class)
class GoalWorkerTest {
    private val app = WidgetHost.app

    /**
     * The attempt count becomes the worker's runAttemptCount, which decides between retry and
     * failure.
     */
    private fun run(attempt: Int = 0) = WidgetHost.offMain {
        TestListenableWorkerBuilder<GoalWorker>(app).setRunAttemptCount(attempt).build().doWork()
    }

    private fun storedStates() = WidgetHost.glanceIds().map { runBlocking { getAppWidgetState(app, DailyGoalStateDefinition, it) } }

    @Test
    fun refreshesEveryWidgetFromTheBackend() {
        LocalServer.answer = { 200 to LocalServer.GOAL.toByteArray() }
        WidgetHost.place()
        WidgetHost.place()
        // The token is saved where the Flutter side keeps it, and the worker reads it from there.
        app.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE).edit().putString("user_token", "tok").commit()

        assertEquals(Result.success(), run())
        val states = storedStates().map { (it as DailyGoalResponseState.Available).data.today.doneChapters }
        // Both placed widgets get the fixture's 2 done chapters.
        assertEquals(listOf(2, 2), states)
    }

    @Test
    fun withoutATokenShowsUnavailableAndRetriesUntilTheTenthAttempt() {
        WidgetHost.place()

        // Attempt 9 still retries; attempt 10 gives up.
        assertEquals(Result.retry(), run(9))
        assertEquals(listOf(DailyGoalResponseState.Unavailable("user token is null")), storedStates())
        assertEquals(Result.failure(), run(10))
    }
}
