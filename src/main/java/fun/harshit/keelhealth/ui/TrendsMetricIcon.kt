/*
 * Draws the metric's icon on a surface tinted with that metric's colour.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.keelhealth.data.Metric
import app.ui.ButtonComponents

internal class TrendsMetricIcon(private val metric: Metric) {
    @Composable operator fun invoke() {
        ButtonComponents.drawSurface(metricIcon(metric), color = metricColor(metric))
    }
}
