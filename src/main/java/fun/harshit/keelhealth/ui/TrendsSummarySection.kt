/*
 * Shows the summary statistics for the selected metric over the chosen range. It builds the window
 * and the series, and when they summarize to a value it renders them under a section titled with
 * the day count.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.keelhealth.data.DayRow
import `fun`.harshit.keelhealth.data.Days
import `fun`.harshit.keelhealth.data.Metric
import `fun`.harshit.keelhealth.data.summarize
import java.time.LocalDate
import app.ui.ButtonComponents
import app.ui.SpacingTokens

@Composable
internal fun TrendsSummarySection(
    today: LocalDate,
    days: Int,
    rows: Map<LocalDate, DayRow>,
    metric: Metric,
) {
    val window = remember(today, days) { Days.window(today, days) }
    // Unlike the window, this is not remembered and is rebuilt on every composition.
    val series = Days.series(rows, metric, window)
    // With no data in the window, nothing is drawn, not even the section header.
    val s = series.summarize() ?: return
    ButtonComponents.SettingSection(modifier = Modifier.padding(vertical = SpacingTokens.spacingSmall), title = "Over these $days days") {
        TrendsStatsItems(metric, s, days)
    }
}
