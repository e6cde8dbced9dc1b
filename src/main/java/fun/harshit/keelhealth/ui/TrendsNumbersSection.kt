/*
 * Wraps the per-metric number rows in a settings section titled "Numbers" with vertical padding.
 * Every argument is passed unchanged to TrendsNumberItemsContent, including the shared metric key
 * that a row tap updates.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.keelhealth.data.DayRow
import `fun`.harshit.keelhealth.data.Metric
import java.time.LocalDate
import app.ui.ButtonComponents
import app.ui.SpacingTokens

@Composable
internal fun TrendsNumbersSection(
    available: List<Metric>,
    rows: Map<LocalDate, DayRow>,
    today: LocalDate,
    metricKey: MutableState<String?>,
    metric: Metric,
) {
    ButtonComponents.SettingSection(modifier = Modifier.padding(vertical = SpacingTokens.spacingSmall), title = "Numbers") {
        TrendsNumberItemsContent(available, rows, today, metricKey, metric)()
    }
}
