/*
 * Handles a tap from a Glance app widget by enqueuing GoalWorker with true as its flag; nothing
 * else happens here.
 */
package sa.talrolor.iStoria

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import sa.talrolor.iStoria.goal_widget.GoalWorker

class UpdateGoalAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        GoalWorker.enqueue(context, true)
    }
}
