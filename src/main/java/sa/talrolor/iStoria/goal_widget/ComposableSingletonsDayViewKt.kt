/*
 * Holds two fixed image lambdas for the day view: a sleep icon and a check mark tinted with the
 * theme's surface color.
 */
package sa.talrolor.iStoria.goal_widget

import androidx.compose.runtime.Composable
import androidx.glance.ColorFilter
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import sa.talrolor.iStoria.R

/** Shared composable lambdas of the day view. */
internal object ComposableSingletonsDayViewKt {

    /**
     * Shows the sleep drawable with no tint and no content description, so accessibility services
     * skip it.
     */
    internal val sleepIcon: @Composable () -> Unit = {
        Image(
            provider = ImageProvider(resId = R.drawable.sleep),
            contentDescription = null,
        )
    }

    // Check mark tinted with the theme's surface color.
    internal val checkMark: @Composable () -> Unit = {
        Image(
            provider = ImageProvider(resId = R.drawable.check),
            contentDescription = null,
            colorFilter = ColorFilter.tint(GlanceTheme.colors.surface),
        )
    }
}
