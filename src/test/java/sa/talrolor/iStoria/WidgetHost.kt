/*
 * Plays the launcher for Robolectric tests. It binds widget ids to DailyGoalWidgetReceiver through
 * the shadow AppWidgetManager, sends the system's broadcasts, and reads back the views the shadow
 * holds for each id. waitFor is the shared polling loop: each try advances the main looper by 50
 * ms, so Glance sessions and WorkManager's delays keep moving while a test waits. place, shown and
 * offMain are built on it.
 */
package sa.talrolor.iStoria

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home screen's part in the tests: places DailyGoalWidget as a launcher would and reads what it shows. */
object WidgetHost {
    /**
     * A getter, so that each access returns the current Robolectric application.
     */
    val app get() = RuntimeEnvironment.getApplication()
    // Glance's sessions outlive a test: each test places a widget of its own id.
    private var lastId = 0
    private val receiver get() = ComponentName(app, DailyGoalWidgetReceiver::class.java)

    /** Places widget [id] with the tests' WorkManager and waits for the first GoalWorker run. */
    fun place(id: Int = ++lastId): Int {
        // Must come before bind, because the receiver's onUpdate enqueues GoalWorker in this
        // WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        bind(id)
        waitFor("the widget placed") {
            // The widget counts as placed once Glance knows an id and one worker attempt has run,
            // with the work enqueued again.
            glanceIds().isNotEmpty() && goalWork()?.let { it.runAttemptCount == 1 && it.state == WorkInfo.State.ENQUEUED } == true
        }
        return id
    }

    /** Binds widget [id] to the receiver and sends it the update that the system sends. */
    fun bind(id: Int) {
        // Describes the provider as the system would, pointing at DailyGoalWidgetReceiver's
        // manifest entry.
        val info = AppWidgetProviderInfo().apply {
            provider = receiver
            providerInfo = app.packageManager.getReceiverInfo(receiver, 0)
            initialLayout = R.layout.app_widget
        }
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(id, info)
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE, id)
    }

    fun broadcast(action: String, id: Int) {
        // Sent to the receiver by explicit component with one id, as the system's widget
        // broadcasts are; idling the looper afterwards lets the receiver run before the call
        // returns.
        app.sendBroadcast(Intent(action).setComponent(receiver).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * runBlocking, because the Glance id lookup is a suspend function.
     */
    fun glanceIds() = runBlocking { GlanceAppWidgetManager(app).getGlanceIds(DailyGoalWidget::class.java) }

    /**
     * Takes the last WorkInfo under the unique name GoalWorker, or null before anything was
     * enqueued.
     */
    fun goalWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("GoalWorker").get().lastOrNull()

    /** Runs [block] off the main thread, as the app's coroutines run: Glance's sessions need the main looper meanwhile. */
    fun <T> offMain(block: suspend () -> T): T {
        // supplyAsync runs the block on the common pool, while this thread keeps idling the main
        // looper inside waitFor.
        val call = CompletableFuture.supplyAsync { runBlocking { block() } }
        // join rethrows a failure of the block, wrapped in a CompletionException.
        return waitFor("the call") { call.takeIf { it.isDone } }.join()
    }

    /** Runs the main looper until [done] gives a value other than null or false. */
    fun <T> waitFor(what: String, done: () -> T?): T {
        // 300 tries of 50 ms of looper time each, so about 15 s of looper time before it gives up.
        repeat(300) {
            // A false counts as not done, so Boolean checks can use waitFor as well as lookups
            // that return null.
            done()?.takeIf { it != false }?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The real sleep gives work on other threads, such as offMain's block, time to run.
            Thread.sleep(10)
        }
        throw AssertionError("$what: timed out")
    }

    /** Waits until the widget shows [text], and gives the view that shows it. */
    fun shown(id: Int, text: String): TextView {
        // Reads the widget's views again on every try, since an update can give the id a new view
        // tree.
        val shown = { view(id)?.let { textViews(it) } ?: emptyList() }
        return try {
            waitFor("\"$text\" shown") { shown().find { it.text.toString() == text } }
        } catch (e: AssertionError) {
            // Adds the texts showing at the timeout, so a failure also says what the widget did
            // show.
            throw AssertionError("${e.message}; shown: ${shown().map { it.text }}")
        }
    }

    fun view(id: Int): View? = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id)

    /**
     * Depth-first, so texts come in layout order, which the tests' expected lists rely on.
     */
    fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps [view] as a finger would: on the nearest view that takes clicks. */
    fun tap(view: View) {
        var target = view
        // Climbs through the parents until one has a click listener, since the text view itself
        // may have none.
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        // Idles so that whatever the click started, such as an activity or a broadcast, has run.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
