package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import `fun`.harshit.keelhealth.data.Metric
import app.ui.AppTheme
import app.ui.ButtonComponents
import app.ui.Icons
import app.ui.SpacingTokens

internal class TrendsMetricChart(
    private val series: List<Double?>,
    private val metric: Metric,
    private val selected: Metric,
) {
    @Composable
    operator fun invoke() { Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically) {
            // Null gaps are dropped rather than plotted, so [1.0, null, 3.0] is drawn as [1.0f,
            // 3.0f], each over the largest value so that the bars fill 0..1.
            val bars = series.filterNotNull().map { it.toFloat() }
            ButtonComponents.renderBarChart(list = ArrayList(bars.map { it / bars.max() }), color = metricColor(metric))
            // Only the metric equal to selected gets the accent "Selected" mark.
            if (metric == selected) {
                ButtonComponents.ThemedIcon(Icons.checkIcon(), "Selected",
                    tint = AppTheme.getTheme().accent)
            }
        }
    }
}
