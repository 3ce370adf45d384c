package sa.talrolor.iStoria.goal_widget

import android.os.Build
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.unit.ColorProvider
import sa.talrolor.iStoria.R

/** Rounded corners on API 31+, rounded drawable background on older API. */
fun GlanceModifier.widgetCornerRadius(cornerRadius: Dp = 8.dp, color: Color? = null): GlanceModifier {
    // Glance's cornerRadius modifier only takes effect on Android 12 (API 31) and up.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val shaped = cornerRadius(cornerRadius)
        if (color != null) shaped.background(color) else shaped
    } else {
        // Here cornerRadius is not applied; the corner shape comes from the drawable, and color only
        // tints it.
        background(
            imageProvider = ImageProvider(R.drawable.rect_rounded_cornors_12dp),
            colorFilter = color?.let { ColorFilter.tint(ColorProvider(it)) },
        )
    }
}
