package sa.talrolor.iStoria.goal_widget

import androidx.compose.runtime.Composable
import androidx.glance.ColorFilter
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import sa.talrolor.iStoria.R

/** Shared composable lambdas of the day view. */
internal object ComposableSingletonsDayViewKt {

    // Empty content.
    internal val `lambda$-1402077260`: @Composable () -> Unit = {}

    /**
     * Sleep icon with no content description, so accessibility services skip it. Unlike the check
     * mark, it gets no tint filter, so the drawable keeps its own colors in both light and dark
     * themes.
     */
    internal val `lambda$-173250731`: @Composable () -> Unit = {
        Image(
            provider = ImageProvider(resId = R.drawable.sleep),
            contentDescription = null,
        )
    }

    // Empty content.
    internal val `lambda$1088150069`: @Composable () -> Unit = {}

    // Check mark tinted with the theme's surface color.
    internal val `lambda$933464706`: @Composable () -> Unit = {
        Image(
            provider = ImageProvider(resId = R.drawable.check),
            contentDescription = null,
            colorFilter = ColorFilter.tint(GlanceTheme.colors.surface),
        )
    }

    // Empty content.
    internal val `lambda$1565136650`: @Composable () -> Unit = {}

    // Empty content.
    internal val `lambda$-1975307967`: @Composable () -> Unit = {}

    // Empty content.
    internal val `lambda$-1709506703`: @Composable () -> Unit = {}
}
