package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import `fun`.harshit.keelhealth.data.Metric
import app.ui.ButtonComponents
import kit.Glyph
import app.ui.ThemeLoader
import kit.itemGap

internal class TrendsMetricChart(
    private val ser: List<Double?>,
    private val metric: Metric,
    private val selected: Metric,
) {
    @Composable
    operator fun invoke() { Row(horizontalArrangement = Arrangement.spacedBy(itemGap),
            verticalAlignment = Alignment.CenterVertically) {
            // Null gaps are dropped rather than plotted, so [1.0, null, 3.0] is drawn as [1.0f,
            // 3.0f].
            ButtonComponents.renderSemanticList(data = ser.filterNotNull().map { it.toFloat() }, color = metricColor(metric))
            // Only the metric equal to selected gets the accent "Selected" mark.
            if (metric == selected) {
                ButtonComponents.drawSettingsIcon(Glyph.Selected.outlined, "Selected",
                    tint = ThemeLoader.getTheme().accent)
            }
        }
    }
}
