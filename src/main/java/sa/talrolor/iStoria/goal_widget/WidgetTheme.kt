package sa.talrolor.iStoria.goal_widget

import android.content.Context
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.material3.ColorProviders

@Composable
fun WidgetTheme(
    context: Context = LocalContext.current,
    dynamicColors: Boolean = true,
    content: @Composable () -> Unit
) {
    // Only surface is set for each mode; other roles keep Material 3 defaults. GlanceTheme picks
    // light or dark from the system setting.
    val fallback = ColorProviders(
        light = lightColorScheme(surface = Color(0xffffffff)),
        dark = darkColorScheme(surface = Color(0xff121212))
    )

    GlanceTheme(
        colors = fallback,
        content = content
    )
}
