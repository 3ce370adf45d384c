/*
 * Draws a full-width, horizontally centered row with one DayView for each entry in the response's
 * goals, each given the response's today value; an empty goals list gives an empty row.
 */
package sa.talrolor.iStoria.goal_widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import sa.talrolor.iStoria.api.DailyGoalResponse

@Composable
fun GoalsDays(context: Context, data: DailyGoalResponse) {
    val goals = data.goals
    val today = data.today
    
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        for (goal in goals) {
            DayView(context = context, goal = goal, today = today)
        }
    }
}
