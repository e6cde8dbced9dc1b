package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.keelhealth.data.Metric
import `fun`.harshit.keelhealth.data.Summary
import uikit.SettingsRow

/**
 * Every value passes through metric.show, so formatting follows the metric.
 */
@Composable
internal fun TrendsStatsItems(
    metric: Metric,
    sum: Summary,
    days: Int,
) {
    SettingsRow(
        label = "Average",
        value = metric.show(sum.average),
    )
    SettingsRow(
        label = "Lowest",
        value = metric.show(sum.min),
    )
    SettingsRow(
        label = "Highest",
        value = metric.show(sum.max),
    )
    // Coverage against the window length, e.g. "12 of 30".
    SettingsRow(
        label = "Days with data",
        value = "${sum.days} of $days",
    )
}
