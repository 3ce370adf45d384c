/*
 * Checks DailyGoalWidget end to end on a placed widget. It covers GoalWorker being scheduled on
 * placement and cancelled on removal, the texts and colours of the goal and sign-in layouts, the
 * login tap's deep link, and the title tap that reschedules the worker. Each test places a new
 * widget id through WidgetHost, writes a state straight into the widget store, and reads back the
 * TextViews that were drawn.
 */
package sa.talrolor.iStoria

import android.appwidget.AppWidgetManager
import android.net.Uri
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.appwidget.updateAll
import androidx.work.WorkInfo
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sa.talrolor.iStoria.api.DailyGoalResponse
import sa.talrolor.iStoria.api.DailyGoalResponseState
import sa.talrolor.iStoria.goal_widget.DailyGoalStateDefinition

@RunWith(RobolectricTestRunner::class)
class DailyGoalWidgetTest {
    private val app = WidgetHost.app
    /**
     * Parsed from the JSON that LocalServer serves, so these tests and the repository tests share
     * one fixture.
     */
    private val goal = DailyGoalResponseState.Available(Gson().fromJson(LocalServer.GOAL, DailyGoalResponse::class.java))

    /**
     * Writes the state under every Glance id, then updateAll redraws each widget from it.
     */
    private fun show(state: DailyGoalResponseState) = WidgetHost.offMain {
        WidgetHost.glanceIds().forEach { updateAppWidgetState(app, DailyGoalStateDefinition, it) { state } }
        DailyGoalWidget().updateAll(app)
    }

    @Test
    fun placingSchedulesGoalWorkerAndRemovingTheLastWidgetCancelsIt() {
        val id = WidgetHost.place()
        assertEquals(WorkInfo.State.ENQUEUED, WidgetHost.goalWork()?.state)

        WidgetHost.broadcast(AppWidgetManager.ACTION_APPWIDGET_DELETED, id)
        // Only the disabled broadcast reaches onDisabled, which cancels GoalWorker; the deletion
        // is sent first, in the order the system sends them.
        WidgetHost.broadcast(AppWidgetManager.ACTION_APPWIDGET_DISABLED, id)
        // Waits for a finished state, so that the enqueued state seen before the cancel lands
        // cannot end the wait early.
        assertEquals(WorkInfo.State.CANCELLED, WidgetHost.waitFor("cancelled") { WidgetHost.goalWork()?.state?.takeIf { it.isFinished } })
    }

    @Test
    fun showsTheGoal() {
        val id = WidgetHost.place()
        show(goal)

        // Waiting for 1/4 makes sure the goal layout has drawn before every text is read from the
        // root.
        val texts = WidgetHost.textViews(WidgetHost.shown(id, "1/4").rootView).map { it.text.toString() }
        // From the fixture: 2 of 3 chapters and 1 of 4 practices today, then the key of each
        // weekly entry in order.
        assertEquals(listOf("Daily Goal", "2/3", "1/4", "Mo", "Tu", "We", "Th"), texts)
    }

    @Test
    fun asksToSignInAndTheLoginTapOpensTheAppsDeepLink() {
        val id = WidgetHost.place()
        show(DailyGoalResponseState.Unavailable("Error: 401 Unauthorized"))

        // The prompt's text colour in day mode; signInFollowsNightMode expects a different one at
        // night.
        assertEquals(0xFF8C969F.toInt(), WidgetHost.shown(id, "Track your daily\ngoal").currentTextColor)
        WidgetHost.tap(WidgetHost.shown(id, "Login"))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Uri.parse("istoria-en-app://goal_home_widget?path=login"), started.data)
        // The deep link must resolve to StorageCheckActivity, so a login tap passes the storage
        // check before the app opens.
        assertEquals(StorageCheckActivity::class.java.name, app.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
    }

    @Test
    @Config(qualifiers = "night")
    fun signInFollowsNightMode() {
        val id = WidgetHost.place()
        // No state is written here, so the widget shows the sign-in layout that GoalWorker's first
        // run leaves when no token is stored.
        assertEquals(0xFF949494.toInt(), WidgetHost.shown(id, "Track your daily\ngoal").currentTextColor)
    }

    @Test
    fun tappingTheTitleReplacesTheSchedule() {
        val id = WidgetHost.place()
        show(goal)
        val scheduled = WidgetHost.goalWork()!!.id

        // Waits for the goal layout first, so that the title tapped belongs to it and not to the
        // loading layout.
        WidgetHost.shown(id, "2/3")
        WidgetHost.tap(WidgetHost.shown(id, "Daily Goal"))
        // Replacing the unique work gives a new WorkInfo id, so the wait ends only once a
        // different request is enqueued.
        val replaced = WidgetHost.waitFor("a new schedule") { WidgetHost.goalWork()?.takeIf { it.id != scheduled } }
        assertNotEquals(WorkInfo.State.CANCELLED, replaced.state)
        assertTrue(replaced.tags.contains("sa.talrolor.iStoria.goal_widget.GoalWorker"))
    }
}
