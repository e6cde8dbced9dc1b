/*
 * Renders an "Also today" section with one row for each label/value pair, in list order.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ButtonComponents
import app.ui.SpacingTokens

internal class TodayTabAlsoToday(private val extra: ArrayList<Pair<String, String>>) {
    @Composable operator fun invoke() {
        ButtonComponents.SettingSection(Modifier.padding(vertical = SpacingTokens.spacingSmall), "Also today") {
            // Each pair's first is the row label and its second is the value; onClick is null, so
            // rows get no tap handler.
            extra.forEach { ButtonComponents.SettingsRow(it.first, value = it.second, onClick = null) }
        }
    }
}
