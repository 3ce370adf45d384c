package sa.talrolor.iStoria.goal_widget

import android.content.Context
import android.os.Build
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
    // Used without dynamic colors or below Android 12: only surface is set for each mode; other roles
    // keep Material 3 defaults. GlanceTheme picks light or dark from the system setting.
    val fallback = ColorProviders(
        light = lightColorScheme(surface = Color(0xffffffff)),
        dark = darkColorScheme(surface = Color(0xff121212))
    )

    GlanceTheme(
        colors = if (dynamicColors && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) GlanceTheme.colors else fallback,
        content = content
    )
}
