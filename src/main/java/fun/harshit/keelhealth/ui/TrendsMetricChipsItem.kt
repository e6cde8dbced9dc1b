/*
 * Draws one chip per available metric and marks the one equal to the selected metric. Tapping a
 * chip writes that metric's name into the shared key state, which the caller reads to pick the
 * next selected metric.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.keelhealth.data.Metric
import androidx.compose.ui.Modifier
import app.ui.Chip

internal class TrendsMetricChipsItem(
    private val available: List<Metric>,
    private val metric: Metric,
    private val keyState: MutableState<String?>,
) {
    @Composable operator fun invoke() {
        available.forEach { m ->
            val current = m == metric
            // Keyed on both the state and the metric, so each chip keeps its own stable callback
            // across recompositions.
            val onSelect = remember(keyState, m) { { keyState.value = m.name } }
            Chip(
                m.label,
                current,
                onSelect,
                Modifier,
                null,
                metricColor(m),
                true,
                null,
            )
        }
    }
}
