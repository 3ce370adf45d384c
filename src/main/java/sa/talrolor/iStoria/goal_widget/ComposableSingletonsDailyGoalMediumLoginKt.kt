/*
 * Builds the logged-out version of the medium daily goal widget from composable lambdas held in
 * one object, so each is created once and reused across renders. loginBody is the entry point: it
 * places headerRow, a spacer built from emptyContent, and promptRow in a column. promptRow holds a
 * grey prompt and a blue login button whose content is loginButtonLabel. Tapping the button starts
 * an activity with an ACTION_VIEW intent for the app's deep link carrying path=login. Unlike the
 * logged-in header, this header has no click actions. The prompt's grey is chosen by isDark(), one
 * shade when it returns true and another otherwise.
 */
package sa.talrolor.iStoria.goal_widget

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.wrapContentWidth
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import sa.talrolor.iStoria.R

/** Shared composable lambdas of the medium daily goal widget shown to logged-out users. */
internal object ComposableSingletonsDailyGoalMediumLoginKt {

    // Header row with the app icon and the title.
    internal val headerRow: @Composable RowScope.() -> Unit = {
        Image(
            provider = ImageProvider(resId = R.drawable.istoriaicon),
            contentDescription = "iStoria Icon",
            modifier = GlanceModifier.padding(8.dp),
        )
        Text(
            text = "Daily Goal",
            modifier = GlanceModifier
                .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
            style = TextStyle(
                color = GlanceTheme.colors.onSurface,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
    }

    // Empty content.
    internal val emptyContent: @Composable () -> Unit = {}

    // Label of the login button.
    internal val loginButtonLabel: @Composable () -> Unit = {
        Text(
            text = "Login",
            style = TextStyle(
                color = ColorProvider(Color.White),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            ),
        )
    }

    // Prompt text and a login button that opens the app through its deep link.
    internal val promptRow: @Composable RowScope.() -> Unit = {
        Text(
            text = "Track your daily\ngoal",
            modifier = GlanceModifier.defaultWeight(),
            style = TextStyle(
                color = ColorProvider(Color(if (isDark()) 0xFF949494 else 0xFF8C969F)),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            ),
        )
        Box(
            modifier = GlanceModifier.wrapContentWidth()
                .padding(vertical = 10.dp)
                .padding(horizontal = 14.dp)
                .widgetCornerRadius(12.dp, Color(0xFF0078FF))
                .clickable(
                    actionStartActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("istoria-en-app://goal_home_widget?path=login")),
                    ),
                ),
            content = loginButtonLabel,
        )
    }

    /**
     * Column content for the logged-out widget, laid out top to bottom. The first Row takes its
     * children from headerRow and centers them vertically. The Box has a fixed 14dp height and no
     * children, so it only adds vertical space. The last Row fills the width with 12dp side
     * padding. Inside it, the prompt text's defaultWeight takes all the width the button does not
     * need, which pushes the wrap-content login button to the row's end.
     */
    internal val loginBody: @Composable ColumnScope.() -> Unit = {
        Row(
            horizontalAlignment = Alignment.Horizontal.Start,
            verticalAlignment = Alignment.CenterVertically,
            content = headerRow,
        )
        Box(
            modifier = GlanceModifier.height(14.dp),
            content = emptyContent,
        )
        Row(
            modifier = GlanceModifier.fillMaxWidth()
                .padding(horizontal = 12.dp),
            content = promptRow,
        )
    }
}
