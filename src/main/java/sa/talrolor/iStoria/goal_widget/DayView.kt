/*
 * Draws one day tile of the weekly goal widget in Glance: a rounded tile with a status icon above
 * the day's key, plus a highlight and an underline bar when the day matches today's key. DayView
 * picks the tile colour from backgroundColorForStatus and the icon from IconForStatus. Each of
 * these compares goal.key with today.key on its own and checks goal.practiceAndGoalStatus. The
 * progress views draw rings by stacking rounded boxes: an inner disc painted in the tile's own
 * colour hides the middle of an outer shape.
 */
package sa.talrolor.iStoria.goal_widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.background
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import sa.talrolor.iStoria.R
import sa.talrolor.iStoria.api.PracticeAndGoalStatus
import sa.talrolor.iStoria.api.TodayGoal
import sa.talrolor.iStoria.api.WeeklyGoal

@Composable
fun DayView(
    context: Context,
    goal: WeeklyGoal,
    today: TodayGoal,
) {
    // Today is found by comparing keys, so two days with the same key would both be drawn as
    // today.
    val isToday = goal.key == today.key

    Column(
        modifier = GlanceModifier.then(
            if (isToday) {
                // Only today gets horizontal padding, which adds 4dp to its column width next to
                // the other days.
                GlanceModifier.padding(horizontal = 2.dp)
            } else {
                GlanceModifier
            }
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Box(
            modifier = GlanceModifier
                .then(
                    if (isToday) {
                        // The highlight frame and the plain branch both pad by 2dp, so the 38x60dp
                        // tile sits at the same offset in every column.
                        GlanceModifier
                            .widgetCornerRadius(
                                cornerRadius = 10.dp,
                                color = Color(if (isDark()) 0xFF003B80 else 0xFF80BBFF)
                            )
                            .padding(2.dp)
                    } else {
                        GlanceModifier.padding(2.dp)
                    }
                )
        ) {
            Box(
                modifier = GlanceModifier
                    .width(38.dp)
                    .height(60.dp)
                    .widgetCornerRadius(color = backgroundColorForStatus(goal, today)),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The 4dp top and 2dp middle spacers fix where the icon and key text sit
                    // inside the 60dp tile.
                    Spacer(
                        modifier = GlanceModifier.height(4.dp)
                    )

                    //Icon or Progress bar
                    IconForStatus(goal, today)

                    Spacer(
                        modifier = GlanceModifier.height(2.dp)
                    )

                    Text(
                        text = goal.key,
                        style = TextStyle(
                            color = GlanceTheme.colors.onSurface,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                }
            }
        }
        Spacer(
            modifier = GlanceModifier.height(6.dp)
        )
        //Today indicator
        if (isToday) {
            Box(
                modifier = GlanceModifier
                    .width(22.dp)
                    .height(3.dp)
                    .widgetCornerRadius(
                        cornerRadius = 100.dp,
                        color = Color(0xFF0178FF),
                    )
            ) {

            }
        }
    }
}

@Composable
fun backgroundColorForStatus(
    goal: WeeklyGoal,
    today: TodayGoal,
): Color {
    // Branch order decides the result. In dark mode, every day except today gets the same fixed
    // colour before its status is checked. Today counts as in progress when its status is
    // GOAL_NOT_SEATED.
    val status = goal.practiceAndGoalStatus
    val isToday = goal.key == today.key

    val todayColor = Color(if (isDark()) 0xFF001933 else 0xFFDCEDFF)

    return when {
        isDark() && !isToday -> {
            Color(0xFF222222)
        }

        // On other days, GOAL_NOT_SEATED falls through to the same colour as GOAL_NOT_ACHIEVED.
        isToday && status == PracticeAndGoalStatus.GOAL_NOT_SEATED -> {
            todayColor
        }

        else -> when (status) {
            // This branch is reached by today, or by any day in light mode. TODAY_IN_PROGRESS gets
            // the today colour even on a day that is not today.
            PracticeAndGoalStatus.TODAY_IN_PROGRESS -> {
                todayColor
            }

            PracticeAndGoalStatus.GOAL_ACHIEVED -> {
                if (isDark()) Color(0xFF222222) else Color(0xFFE8FCEB)
            }

            // This colour has no dark-mode variant. Only today can reach it in dark mode, since
            // the first branch catches every other day.
            PracticeAndGoalStatus.GOAL_NOT_ACHIEVED,
            PracticeAndGoalStatus.GOAL_NOT_SEATED -> {
                Color(0xFFFFE8E1)
            }

            else -> Color(0xFFF8F8F9)
        }
    }
}

@Composable
fun IconForStatus(
    goal: WeeklyGoal,
    today: TodayGoal,
) {
    // A day off shows the sleep icon whatever its status, so this check must stay ahead of the
    // status checks.
    if (goal.dayOff) {
        return DayOffView()
    }

    val status = goal.practiceAndGoalStatus
    val isToday = goal.key == today.key
    // The two-ring progress is drawn only for today while its status is TODAY_IN_PROGRESS. Any
    // other day with that status falls through to the empty rings.
    if (isToday && status == PracticeAndGoalStatus.TODAY_IN_PROGRESS) {
        GoalProgressView(goal, today)
    } else {
        when {
            status == PracticeAndGoalStatus.GOAL_ACHIEVED -> {
                GoalAchievedView()
            }

            status == PracticeAndGoalStatus.GOAL_NOT_ACHIEVED || status == PracticeAndGoalStatus.GOAL_NOT_SEATED -> {
                GoalNotAchievedView()
            }

            else -> {
                EmptyGoalProgressView(goal, today)
            }
        }
    }
}

@Composable
fun DayOffView() {
    // The icon sits on a 24dp disc of radius 12dp, which makes a full circle.
    val color =
        if (isDark()) {
            Color(0xFF1A1A1A)
        } else {
            Color.White
        }

    Box(
        modifier = GlanceModifier
            .size(24.dp)
            .widgetCornerRadius(cornerRadius = 12.dp, color = color),
        contentAlignment = Alignment.Center
    ) {
        Image(
            provider = ImageProvider(R.drawable.sleep),
            contentDescription = null
        )
    }
}

@Composable
fun EmptyGoalProgressView(
    goal: WeeklyGoal, today: TodayGoal
) {
    // A 24dp disc with 3dp padding is filled by a disc in the tile colour, which leaves a 3dp
    // ring. The same is done again at 14dp, which gives two hollow concentric rings. Because the
    // fill uses backgroundColorForStatus, the hollow parts match the tile behind them.
    val color = Color(if (isDark()) 0xFF4D4D4D else 0xFFD0D0D5)

    val backgroundColor = backgroundColorForStatus(goal, today)

    Box(
        modifier = GlanceModifier
            .size(24.dp)
            .widgetCornerRadius(cornerRadius = 12.dp, color = color)
            .padding(3.dp),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .widgetCornerRadius(cornerRadius = 12.dp, color = backgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = GlanceModifier
                    .size(14.dp)
                    .widgetCornerRadius(cornerRadius = 8.dp, color = color)
                    .padding(3.dp),
            ) {
                Box(
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .widgetCornerRadius(cornerRadius = 8.dp, color = backgroundColor),
                ) {}
            }
        }
    }
}

@Composable
fun GoalNotAchievedView() {
    Image(
        provider = ImageProvider(R.drawable.warning),
        contentDescription = null
    )
}

@Composable
fun GoalAchievedView() {
    // The 20dp box with radius 10dp draws a filled circle behind the shared check-mark content.
    val backgroundColor = Color(if (isDark()) 0xFF00EB64 else 0xFF00D159)

    Box(
        modifier = GlanceModifier
            .size(20.dp)
            .widgetCornerRadius(cornerRadius = 10.dp, color = backgroundColor),
        contentAlignment = Alignment.Center,
        content = ComposableSingletonsDayViewKt.checkMark,
    )
}

@Composable
fun GoalProgressView(goal: WeeklyGoal, today: TodayGoal) {
    // The chapter progress draws the outer 24dp ring and the practice progress draws the inner
    // 14dp ring. Both inner discs use the tile colour, so only the ring bands show.
    val chapterProgress = today.chapterProgress
    val practiceProgress = today.practiceProgress

    val backgroundColor = backgroundColorForStatus(goal, today)

    val chapterBackgroundColor = Color(if (isDark()) 0xFF003B80 else 0xFF80BBFF)
    val chapterProgressBarColor = Color(if (isDark()) 0xFF1F88FF else 0xFF0078FF)

    val practiceBackgroundColor = if (isDark()) {
        Color(0xFFC7C7C7).copy(alpha = 0.6f)
    } else {
        Color(0xFFD0D0D5)
    }

    val practiceProgressBarColor = Color(if (isDark()) 0xFFFAFAFA else 0xFF003269)

    Box(
        contentAlignment = Alignment.Center,
    ) {
        DayCircularProgress(
            progress = chapterProgress,
            surfaceColor = backgroundColor,
            bgColor = chapterBackgroundColor,
            progressColor = chapterProgressBarColor
        )

        // The inner ring is drawn second so it sits on top of the outer ring's covering disc. A
        // 4.8dp stroke leaves a 9.2dp centre disc.
        DayCircularProgress(
            size = 14.dp,
            stroke = 4.8.dp,
            progress = practiceProgress,
            surfaceColor = backgroundColor,
            bgColor = practiceBackgroundColor,
            progressColor = practiceProgressBarColor
        )
    }
}

@Composable
fun DayCircularProgress(
    size: Dp = 24.dp,
    stroke: Dp = 5.dp,
    progress: Float = 1.0f,
    surfaceColor: Color,
    bgColor: Color,
    progressColor: Color,
) {
    // The disc is split into two vertical bands sized by progress. For example, size 24dp with
    // progress 0.25 gives 6dp of progress and 18dp of background. The bands fill the full width
    // only when progress is between 0 and 1.
    val progressWidth = size * progress
    val backgroundWidth = (1 - progress) * size

    // The covering disc is size minus stroke, so the visible ring is half the stroke on each side.
    // For example, 24dp minus 5dp leaves a 19dp disc and a 2.5dp ring.
    val strokeSize = size - stroke

    Box(
        modifier = GlanceModifier.size(size),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .cornerRadius(size / 2f),
        ) {
            Row(
                modifier = GlanceModifier.fillMaxSize()) {
                // The background band comes first in the Row, so the progress band fills from the
                // right edge towards the left.
                Box(
                    modifier = GlanceModifier.width(
                        backgroundWidth
                    )
                        .fillMaxHeight()
                        .background(bgColor)
                ) {}

                Box(
                    modifier = GlanceModifier
                        .width(progressWidth)
                        .fillMaxHeight()
                        .background(progressColor)
                ) {}
            }
        }

        // Inner disc that covers the middle of the bar, leaving a ring of width stroke
        Box(
            modifier = GlanceModifier
                .size(strokeSize)
                .widgetCornerRadius(cornerRadius = size * 0.5f, color = surfaceColor)
        ) {}
    }
}
