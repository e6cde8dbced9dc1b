/*
 * Lays out the metric chips inside a padded ChipRow. A new TrendsMetricChipsItem is built on each
 * composition and invoked at once, with the shared metric key passed straight through.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.keelhealth.data.Metric
import app.ui.ChipRow
import app.ui.SpacingTokens

@Composable
internal fun TrendsMetricChipsSection(
    available: List<Metric>,
    metric: Metric,
    metricKey: MutableState<String?>,
) {
    ChipRow(modifier = Modifier.padding(horizontal = SpacingTokens.spacingMedium, vertical = SpacingTokens.spacingSmall)) {
        TrendsMetricChipsItem(available, metric, metricKey)()
    }
}
