/*
 * Refreshes the daily-goal home-screen widget in the background on a WorkManager periodic
 * schedule. doWork reads a saved token, keeps the first widget's current state, shows Loading,
 * then asks DailyGoalRepository for a new state from the token and that earlier state. It writes
 * the result to every widget instance and redraws them. Any exception, including a missing token,
 * shows Unavailable and asks WorkManager to retry. The companion object schedules or cancels the
 * one named job.
 */
package sa.talrolor.iStoria.goal_widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.appwidget.updateAll
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.time.Duration
import sa.talrolor.iStoria.DailyGoalWidget
import sa.talrolor.iStoria.api.DailyGoalRepository
import sa.talrolor.iStoria.api.DailyGoalResponseState

class GoalWorker(private val context: Context, workerParameters : WorkerParameters): CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val glanceIds = GlanceAppWidgetManager(context).getGlanceIds(DailyGoalWidget::class.java)

        try {
            val prefs = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
            val token = prefs.getString("user_token", null)

            // Read before Loading is written, so the repository gets the state shown before this
            // run rather than Loading.
            val lastState = getWidgetState(glanceIds)

            setWidgetState(glanceIds, DailyGoalResponseState.Loading)

            if (token != null) {
                val newGoalState = DailyGoalRepository.getDailyGoal(token, context, lastState)
                setWidgetState(glanceIds, newGoalState)
                return Result.success()
            }

            throw Exception("user token is null")
        } catch (exception: Exception) {
            // A null exception message becomes an empty error string.
            setWidgetState(glanceIds, DailyGoalResponseState.Unavailable(error = exception.message ?: ""))
        }

        // runAttemptCount starts at 0, so runs 0 through 9 retry and the eleventh failing run
        // returns failure.
        if (runAttemptCount < 10) {
            return Result.retry()
        }

        return Result.failure()
    }

    private suspend fun getWidgetState(glanceIds: List<GlanceId>): DailyGoalResponseState? {
        // With no placed widgets there is no state to read, so null reaches the repository.
        val stateGlanceId = glanceIds.firstOrNull() ?: return null

        return getAppWidgetState(context, DailyGoalStateDefinition, stateGlanceId)
    }

    private suspend fun setWidgetState(glanceIds: List<GlanceId>, newState: DailyGoalResponseState) {
        glanceIds.forEach { glanceId ->
            updateAppWidgetState(context, DailyGoalStateDefinition, glanceId) { newState }
        }

        // Redraws every instance so the stored state becomes visible.
        DailyGoalWidget().updateAll(context)
    }

    companion object {
        private const val uniqueWorkName = "GoalWorker"

        fun enqueue(context: Context, force: Boolean = false) {
            val manager = WorkManager.getInstance(context)

            // Random repeat interval in minutes
            val intervalMinutes = (30..70).random()

            // The interval is picked once per enqueue, from 30 to 70 minutes inclusive.
            val requestBuilder = PeriodicWorkRequestBuilder<GoalWorker>(Duration.ofMinutes(intervalMinutes.toLong()))

            // KEEP leaves an existing job and its earlier interval untouched, so only force
            // applies a new interval.
            val policy = if (force) ExistingPeriodicWorkPolicy.REPLACE else ExistingPeriodicWorkPolicy.KEEP

            manager.enqueueUniquePeriodicWork(uniqueWorkName, policy, requestBuilder.build())
        }

        fun cancel(context: Context) {
            val manager = WorkManager.getInstance(context)
            manager.cancelUniqueWork(uniqueWorkName)
        }
    }
}
