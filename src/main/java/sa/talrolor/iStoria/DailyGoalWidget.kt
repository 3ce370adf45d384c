/*
 * Draws the home-screen daily-goal widget with Glance from the DailyGoalResponseState held in
 * DailyGoalStateDefinition's store. provideGlance opens a content session, and currentState
 * returns whatever was last written to that store. Writing a new state and then calling update or
 * updateAll redraws the widget. The state picks one of three layouts inside the themed, full-size
 * column: the goal, the sign-in prompt, or only the title row while loading.
 */
package sa.talrolor.iStoria

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import sa.talrolor.iStoria.api.DailyGoalResponseState
import sa.talrolor.iStoria.goal_widget.ComposableSingletonsDailyGoalMediumKt
import sa.talrolor.iStoria.goal_widget.DailyGoalMedium
import sa.talrolor.iStoria.goal_widget.DailyGoalMediumLogin
import sa.talrolor.iStoria.goal_widget.DailyGoalStateDefinition
import sa.talrolor.iStoria.goal_widget.WidgetTheme

class DailyGoalWidget : GlanceAppWidget() {

    /**
     * Points currentState and updateAppWidgetState at DailyGoalStateDefinition's store, so
     * whatever GoalWorker or a test writes there is what this widget reads.
     */
    override val stateDefinition = DailyGoalStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            WidgetTheme {
                Column(modifier = GlanceModifier.fillMaxSize().background(GlanceTheme.colors.surface)) {
                    // The when covers every case of the sealed interface, so a new state will not
                    // compile until it is given a layout here.
                    when (val state = currentState<DailyGoalResponseState>()) {
                        is DailyGoalResponseState.Available -> DailyGoalMedium(context, state.data)
                        is DailyGoalResponseState.Unavailable -> DailyGoalMediumLogin(context)
                        // The title row alone, so a tap can still retry.
                        DailyGoalResponseState.Loading -> Row(
                            verticalAlignment = Alignment.CenterVertically,
                            content = ComposableSingletonsDailyGoalMediumKt.titleRow,
                        )
                    }
                }
            }
        }
    }
}
