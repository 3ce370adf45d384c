/*
 * Ties the widget's system broadcasts to GoalWorker's schedule: every update enqueues the worker,
 * and removing the last widget cancels it, each after Glance's own handling in super.
 */
package sa.talrolor.iStoria

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import sa.talrolor.iStoria.goal_widget.GoalWorker

class DailyGoalWidgetReceiver : GlanceAppWidgetReceiver() {

    /**
     * The widget instance that Glance's receiver renders for every bound id.
     */
    override val glanceAppWidget: GlanceAppWidget = DailyGoalWidget()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        GoalWorker.enqueue(context)
    }

    // Called when the last widget is removed.
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        GoalWorker.cancel(context)
    }
}
