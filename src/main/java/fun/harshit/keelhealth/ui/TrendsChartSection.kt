/*
 * Draws one metric's chart for the window of the given number of days ending at today. It builds
 * the date window, turns the day rows into a series for it, and passes both to ChartCard with the
 * metric's color and value formatter.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.keelhealth.data.DayRow
import `fun`.harshit.keelhealth.data.Days
import `fun`.harshit.keelhealth.data.Metric
import java.time.LocalDate
import app.ui.SpacingTokens

@Composable
internal fun TrendsChartSection(
    today: LocalDate,
    days: Int,
    rows: Map<LocalDate, DayRow>,
    metric: Metric,
) {
    // Remembered on today and days, and the series below also keys on window, so changing the
    // range rebuilds both, while a recomposition with the same inputs reuses them.
    val window = remember(today, days) { Days.window(today, days) }
    val series = remember(rows, metric, window) { Days.series(rows, metric, window) }
    val chartColor = metricColor(metric)

    // Formatter for a marked point's value, rebuilt only when the metric changes.
    val markerPoint = remember(metric) { { d: Double -> metric.show(d) } }
    // Summed metrics are drawn as bars for ranges up to 30 days.
    val sumChart = metric.sum && days <= 30

    // bars is true only when the metric is summed and days is at most 30; the same metric at 31
    // days gets bars = false.
    ChartCard(
        series = series,
        days = window,
        color = chartColor,
        markerLabel = metric.label,
        markerValue = markerPoint,
        bars = sumChart,
        modifier = Modifier
            .padding(horizontal = SpacingTokens.spacingMedium, vertical = SpacingTokens.spacingSmall),
    )
}
