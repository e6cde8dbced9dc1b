/*
 * Builds the "Numbers" rows: each row has a summary line, an icon, and a small chart for one
 * metric over a fixed 30-day window. Tapping a row writes into the same key state used by the
 * chips.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.keelhealth.data.DayRow
import `fun`.harshit.keelhealth.data.Days
import `fun`.harshit.keelhealth.data.Metric
import `fun`.harshit.keelhealth.data.summarize
import java.time.LocalDate
import app.ui.ButtonComponents.SettingsRow

// One row per available metric with its 30-day average; tapping a row selects that metric.
class TrendsNumberItemsContent(
    private val available: List<Metric>,
    private val rows: Map<LocalDate, DayRow>,
    private val today: LocalDate,
    private val keyState: MutableState<String?>,
    private val metric: Metric,
) {
    @Composable operator fun invoke() {
        available.forEach { m ->
            val series = Days.series(rows, m, Days.window(today, 30))
            // summarize yields null when the window holds no values, and the row then shows the
            // fallback text instead of an average.
            val sub = series.summarize()?.let { "avg ${m.show(it.average)}" } ?: "no data in 30 days"
            // The trailing chart gets both the row's metric and the currently selected metric.
            SettingsRow(
                title = m.label,
                subtitle = sub,
                icon = { TrendsMetricIcon(m)() },
                trailingContent = { TrendsMetricChart(series, m, metric)() },
                onClick = remember(keyState, m) { { keyState.value = m.name } },
            )
        }
    }
}
