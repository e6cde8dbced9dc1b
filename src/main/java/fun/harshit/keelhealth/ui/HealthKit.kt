/*
 * Draws a trend chart for a series of optional values, and maps health metrics and ring ids to
 * theme colours and icons. TrendChart turns tap and drag positions into a value index using the
 * last measured width and reports it through onSelect. The caller owns selectedIndex and passes it
 * back, so the highlight moves only after the caller updates it. Each draw pass lays down grid
 * lines, scales the present values into a padded band, and then draws either bars or line segments
 * topped by a marker dot. The colour helpers pick entries of the theme's series list by position.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import app.ui.AppTheme
import app.ui.ContrastPreference
import app.ui.SpacingConstants
import app.ui.SpacingTokens
import `fun`.harshit.keelhealth.data.Metric
import kotlin.math.abs

/** How much the chart's effects are toned down, 0 to 2; nothing provides another level yet. */
val LocalReduceEffects = compositionLocalOf { 0 }

@Composable
fun TrendChart(
    values: List<Double?>,
    color: Color,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
    bars: Boolean = false,
) {
    // Starts at 1 and is clamped to at least 1 on resize, so the gesture handlers never divide by
    // zero, even before the first layout.
    val width = remember { mutableIntStateOf(1) }
    val axisColor = AppTheme.getTheme().line
    // Fill for the outer marker dot. Level 0 uses card, level 1 uses raisedHigh under high
    // contrast, and level 2 blends raisedHigh 6.5% toward textHi under high contrast or otherwise
    // uses inkRaised. Out-of-range levels are clamped first.
    val reduce = when (LocalReduceEffects.current.coerceIn(0, 2)) {
        0 -> AppTheme.getTheme().card
        1 -> if (ContrastPreference.isHigh()) AppTheme.getTheme().raisedHigh else AppTheme.getTheme().card
        else -> if (ContrastPreference.isHigh()) lerp(AppTheme.getTheme().raisedHigh, AppTheme.getTheme().textHi, 0.065f) else AppTheme.getTheme().inkRaised
    }

    Canvas(
        modifier = modifier
            .onSizeChanged { size -> width.intValue = if (size.width < 1) 1 else size.width }
            .pointerInput(values.size) {
                detectTapGestures { offset ->
                    if (values.isNotEmpty()) {
                        // The width is split into equal slices, one per value. For example, width
                        // 300 with 10 values and a tap at x=145 gives 4.83, which becomes 4. A tap
                        // at x=300 gives 10, which is clamped to 9.
                        onSelect((offset.x / width.intValue * values.size).toInt().coerceIn(0, values.size - 1))
                    }
                }
            }
            .pointerInput(values.size) {
                detectHorizontalDragGestures { change, _ ->
                    if (values.isNotEmpty()) {
                        onSelect((change.position.x / width.intValue * values.size).toInt().coerceIn(0, values.size - 1))
                    }
                }
            },
    ) {
        // Shadows the width state with the canvas's float pixel width.
        val width = size.width
        val height = size.height
        // Vertical padding kept free above and below the plotted values
        val inset = SpacingTokens.spacingLarge.toPx()
        // Three guides, at the top inset, the middle and the bottom inset.
        for (step in 0..2) {
            val y = inset + (height - inset * 2) * step / 2f
            drawLine(axisColor, Offset(0f, y), Offset(width, y), strokeWidth = SpacingConstants.smallSpacing.toPx())
        }
        val present = values.filterNotNull()
        // Guides are still drawn for an empty series or one with fewer than two slots.
        if (present.isEmpty() || values.size < 2) return@Canvas

        val lowValue = present.min()
        val highValue = present.max()
        // A flat series still gets a visible range around its value
        val spread = (highValue - lowValue).takeIf { it > 1e-9 } ?: (abs(highValue).coerceAtLeast(1.0) * 0.2)
        // Bars are measured from zero; lines get 15% of the spread as padding below the lowest
        // value.
        val minimum = if (bars) 0.0 else lowValue - spread * 0.15
        val maximum = highValue + spread * 0.15
        // With 4 values and width 400, bars are centred at 50, 150, 250 and 350, while line points
        // sit at 0, 133.3, 266.7 and 400.
        fun pointX(index: Int): Float = if (bars) width * (index + 0.5f) / values.size else width * index / (values.size - 1)
        fun pointY(value: Double): Float {
            val ratio = ((value - minimum) / (maximum - minimum)).toFloat()
            // A ratio of 0 lands on height minus inset and a ratio of 1 on the inset. Results are
            // clamped to the canvas.
            return (inset + (height - inset * 2) * (1f - ratio)).coerceIn(0f, height)
        }

        if (bars) {
            // Each bar fills 62% of its slot.
            val barWidth = width / values.size * 0.62f
            // Other bars are dimmed only when the selected slot holds a value.
            val hasSelection = selectedIndex in values.indices && values[selectedIndex] != null
            values.forEachIndexed { index, value ->
                value?.let {
                    val barColor = color.copy(alpha = if (hasSelection && index != selectedIndex) 0.45f else 1f)
                    drawRoundRect(
                        color = barColor,
                        topLeft = Offset(pointX(index) - barWidth / 2f, pointY(it)),
                        size = androidx.compose.ui.geometry.Size(barWidth, (height - inset - pointY(it)).coerceAtLeast(1f)),
                        cornerRadius = CornerRadius(barWidth / 4f, barWidth / 4f),
                    )
                }
            }
        } else {
            // Each run of consecutive non-null values is drawn as its own segment
            var index = 0
            while (index < values.size) {
                val start = values[index]
                if (start == null) {
                    index++
                    continue
                }

                val path = Path().apply {
                    moveTo(pointX(index), pointY(start))
                }
                var next = index + 1
                while (next < values.size && values[next] != null) {
                    val nextValue = values.getOrNull(next)
                    if (nextValue != null) {
                        path.lineTo(pointX(next), pointY(nextValue))
                    }
                    next++
                }
                // A run holding one value gets a dot, since a path with only a moveTo draws
                // nothing.
                if (next == index + 1) {
                    drawCircle(color, radius = SpacingTokens.spacingXSmall.toPx(), center = Offset(pointX(index), pointY(start)))
                } else {
                    drawPath(path, color, style = Stroke(width = SpacingConstants.largeSpacing.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round))
                }
                // Resumes at the null or end of list that closed the run.
                index = next
            }

            // Marks the selected point, or the latest value when nothing is selected
            val anchorIndex = if (selectedIndex in values.indices && values[selectedIndex] != null) {
                selectedIndex
            } else {
                // Falls back to the latest present value when the selection is out of range or
                // empty.
                values.indexOfLast { it != null }
            }
            if (anchorIndex >= 0) {
                val anchorValue = values[anchorIndex] ?: return@Canvas
                // The vertical guide marks a real selection only, not the fallback.
                if (anchorIndex == selectedIndex) {
                    drawLine(
                        color.copy(alpha = 0.5f),
                        start = Offset(pointX(anchorIndex), inset),
                        end = Offset(pointX(anchorIndex), height - inset),
                        strokeWidth = SpacingConstants.smallSpacing.toPx(),
                    )
                }
                // The larger dot behind the smaller series-coloured one forms an outlined marker.
                drawCircle(reduce, radius = SpacingTokens.spacingXSmall.toPx() * 1.8f, center = Offset(pointX(anchorIndex), pointY(anchorValue)))
                drawCircle(color, radius = SpacingTokens.spacingXSmall.toPx() * 1.2f, center = Offset(pointX(anchorIndex), pointY(anchorValue)))
            }
        }
    }
}

/**
 * Indexes series[0] to series[4] directly, so the theme must supply at least five series colours.
 */
fun metricColor(metric: Metric): Color = when (metric) {
    Metric.Steps -> AppTheme.getTheme().series[0]
    Metric.Sleep -> AppTheme.getTheme().series[1]
    Metric.Active -> AppTheme.getTheme().series[2]
    Metric.Heart -> AppTheme.getTheme().series[3]
    Metric.Calories -> AppTheme.getTheme().series[4]
    // Falls back when the theme has fewer extra colours (the series past the first five).
    Metric.Protein -> AppTheme.getTheme().series.drop(5).getOrNull(2) ?: AppTheme.getTheme().series[4]
    Metric.Workouts -> AppTheme.getTheme().series.drop(5).getOrNull(3) ?: AppTheme.getTheme().series[1]
    Metric.Weight -> AppTheme.getTheme().series.drop(5).getOrNull(4) ?: AppTheme.getTheme().series[0]
}

/**
 * Calories and Protein share nutritionIcon.
 */
fun metricIcon(metric: Metric): ImageVector = when (metric) {
    Metric.Steps -> HealthIcons.Steps
    Metric.Sleep -> HealthIcons.Moon
    Metric.Active -> HealthIcons.Flame
    Metric.Heart -> IconSet.heart.icon()
    Metric.Calories -> nutritionIcon
    Metric.Protein -> nutritionIcon
    Metric.Workouts -> HealthIcons.Dumbbell
    Metric.Weight -> HealthIcons.Gauge
}

/**
 * The named ids match metricColor for the same metrics. Any other id uses series[7] when present,
 * otherwise series[3].
 */
fun ringColor(id: String): Color = when (id) {
    "active" -> AppTheme.getTheme().series[2]
    "kcal" -> AppTheme.getTheme().series[4]
    "sleep" -> AppTheme.getTheme().series[1]
    "steps" -> AppTheme.getTheme().series[0]
    else -> AppTheme.getTheme().series.drop(5).getOrNull(2) ?: AppTheme.getTheme().series[3]
}

/**
 * Any id other than steps, sleep or active gets nutritionIcon.
 */
fun ringIcon(id: String): ImageVector = when (id) {
    "steps" -> HealthIcons.Steps
    "sleep" -> HealthIcons.Moon
    "active" -> HealthIcons.Flame
    else -> nutritionIcon
}
