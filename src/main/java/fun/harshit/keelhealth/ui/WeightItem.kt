/*
 * Plots body weight on a chart over a window built from today and 90, taking series values from
 * the rows map and formatting them with Metric.Weight.show.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.keelhealth.data.DayRow
import `fun`.harshit.keelhealth.data.Days
import `fun`.harshit.keelhealth.data.Metric
import java.time.LocalDate

class WeightItem(
    private val today: LocalDate,
    private val rows: Map<LocalDate, DayRow>,
) {
    @Composable
    operator fun invoke() {
        val wd = Days.window(today, 90)
        Block("Body weight") {
            val s = Days.series(rows, Metric.Weight, wd)
            ChartCard(s, wd, metricColor(Metric.Weight), "Weight", { Metric.Weight.show(it) }, false)
        }
    }
}
