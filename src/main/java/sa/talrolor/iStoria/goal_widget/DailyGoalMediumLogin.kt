/*
 * Renders the medium daily-goal widget's login prompt with Glance: a full-width column that opens
 * the goal_home_widget deep link when tapped. Inside its 16dp padding, it draws the shared
 * loginBody content on a dark or light background. isDark reads the night-mode bits of the current
 * configuration to choose between the two variants.
 */
package sa.talrolor.iStoria.goal_widget

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.LocalContext
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.layout.Column
import androidx.glance.layout.padding
import androidx.glance.layout.fillMaxWidth

@Composable
internal fun isDark(): Boolean {
    val context = LocalContext.current
    // uiMode packs several flags into one int, so masking keeps only the night bits before the
    // equality check.
    val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return nightMode == Configuration.UI_MODE_NIGHT_YES
}
@Composable
fun DailyGoalMediumLogin(context: Context) {
    Column(
        modifier = GlanceModifier
            .fillMaxWidth()
            .clickable(
                actionStartActivity(
                    Intent(
                        /* action = */ Intent.ACTION_VIEW,
                        /* uri = */ Uri.parse("istoria-en-app://goal_home_widget")
                    )
                )
            )
            .padding(16.dp),
        content = {
            when {
                // Evaluated at render time, so the background follows whatever theme the system
                // reports when the widget is composed.
                isDark() -> DailyGoalMediumLoginDarkUi(context = context)
                else -> DailyGoalMediumLoginLightUi(context = context)
            }
        }
    )
}

@Composable
fun DailyGoalMediumLoginDarkUi(context: Context) {
    // Near-black fill for night mode; the body content is the same loginBody in both variants, so
    // only the background differs.
    Column(
        modifier = GlanceModifier.fillMaxWidth().background(Color(0xff121212)),
        content = ComposableSingletonsDailyGoalMediumLoginKt.loginBody,
    )
}

@Composable
fun DailyGoalMediumLoginLightUi(context: Context) {
    Column(
        modifier = GlanceModifier.fillMaxWidth().background(Color(0xffffffff)),
        content = ComposableSingletonsDailyGoalMediumLoginKt.loginBody,
    )
}
