package sa.talrolor.iStoria.goal_widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import sa.talrolor.iStoria.R
import sa.talrolor.iStoria.UpdateGoalAction

/** Shared composable lambdas of the medium daily goal widget. */
internal object ComposableSingletonsDailyGoalMediumKt {

    // Header row: both the icon and the title trigger a goal update.
    internal val titleRow: @Composable RowScope.() -> Unit = {
        Image(
            provider = ImageProvider(resId = R.drawable.istoriaicon),
            contentDescription = "iStoria Icon",
            modifier = GlanceModifier
                .padding(8.dp)
                .clickable(actionRunCallback<UpdateGoalAction>(parameters = actionParametersOf())),
        )
        Text(
            text = "Daily Goal",
            modifier = GlanceModifier
                .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                .clickable(actionRunCallback<UpdateGoalAction>(parameters = actionParametersOf())),
            style = TextStyle(
                color = GlanceTheme.colors.onSurface,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}
