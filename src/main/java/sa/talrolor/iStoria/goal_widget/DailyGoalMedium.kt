/*
 * Draws the medium goal widget from a DailyGoalResponse. A header row shows today's chapter and
 * practice progress as done/goal counts. GoalsDays then renders the days section, and a fixed
 * spacer follows it. Nothing here is cached or changed, so each recomposition reads straight from
 * data.today.
 */
package sa.talrolor.iStoria.goal_widget

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.wrapContentWidth
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import sa.talrolor.iStoria.R
import sa.talrolor.iStoria.api.DailyGoalResponse

/**
 * The padded Column, the GoalsDays call and the trailing spacer are all emitted at this function's
 * top level. Their stacking therefore depends on the container that calls DailyGoalMedium.
 */
@SuppressLint("RestrictedApi")
@Composable
fun DailyGoalMedium(
    context: Context,
    data: DailyGoalResponse,
) {
    Column(
        modifier = GlanceModifier
            .padding(vertical = 10.dp),
    ) {
        // An empty Box used as a 10dp vertical spacer above the header row.
        Box(
            modifier = GlanceModifier
                .height(10.dp)
        ) {}
        Row(
            modifier = GlanceModifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalAlignment = Alignment.Horizontal.CenterHorizontally,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // defaultWeight gives the title row all width left after the stats row is measured.
            // This pushes the wrap-content stats row to the end of the 8dp-padded line.
            Row(
                modifier = GlanceModifier
                    .defaultWeight(),
                verticalAlignment = Alignment.CenterVertically,
                content = ComposableSingletonsDailyGoalMediumKt.titleRow,
            )
            Row(
                modifier = GlanceModifier
                    .wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    provider = ImageProvider(R.drawable.chaptericon),
                    contentDescription = null,
                    modifier = GlanceModifier
                        .padding(end = 6.dp),
                )
                // Counts are shown raw with no division, so a chapter goal of zero prints safely.
                // For example, 2 done of a goal of 3 reads "2/3", and 0 of 0 reads "0/0".
                Text(
                    text = "${data.today.doneChapters}/${data.today.chapterGoal}",
                    modifier = GlanceModifier
                        .padding(end = 8.dp),
                    style = TextStyle(
                        fontWeight = FontWeight.Medium,
                        fontSize = 14.sp,
                        color = GlanceTheme.colors.onSurface
                    )
                )
                // Unlike the chapter icon, this icon is tinted with onSurface, so it follows the
                // theme's text colour.
                Image(
                    provider = ImageProvider(R.drawable.practiceicon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(
                        GlanceTheme.colors.onSurface
                    ),
                    modifier = GlanceModifier
                        .padding(end = 6.dp),
                )
                Text(
                    text = "${data.today.donePractices}/${data.today.practiceGoal}",
                    modifier = GlanceModifier
                        .padding(end = 6.dp),
                    style = TextStyle(
                        fontWeight = FontWeight.Medium,
                        fontSize = 14.sp,
                        color = GlanceTheme.colors.onSurface
                    ),
                )
            }
        }
    }
    // Receives the same context and response, so the days section is drawn from the same data
    // snapshot as the header.
    GoalsDays(context, data)
    // A 14dp empty spacer that closes the layout below the days section.
    Box(
        modifier = GlanceModifier
            .height(14.dp)
    ) {}
}
