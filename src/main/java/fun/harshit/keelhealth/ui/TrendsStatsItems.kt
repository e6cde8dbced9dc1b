/*
 * Lists four summary rows for a metric: average, lowest, highest, and days with data. The first
 * three values are formatted through metric.show.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.keelhealth.data.Metric
import `fun`.harshit.keelhealth.data.Summary
import app.ui.ButtonComponents.SettingsRow

@Composable
internal fun TrendsStatsItems(
    metric: Metric,
    sum: Summary,
    days: Int,
) {
    SettingsRow(
        title = "Average",
        value = metric.show(sum.average),
    )
    SettingsRow(
        title = "Lowest",
        value = metric.show(sum.min),
    )
    SettingsRow(
        title = "Highest",
        value = metric.show(sum.max),
    )
    // Compares the days that had values against the window length, for example "12 of 30".
    SettingsRow(
        title = "Days with data",
        value = "${sum.days} of $days",
    )
}
