package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ButtonComponents
import kit.itemGap

internal class TodayTabAlsoToday(private val extra: ArrayList<Pair<String, String>>) {
    @Composable operator fun invoke() {
        ButtonComponents.drawSettingSection(Modifier.padding(vertical = itemGap), "Also today") {
            // One row per pair, with first as the label and second as the detail, and no detail
            // action.
            extra.forEach { ButtonComponents.drawSettingsRow(label = it.first, detail = it.second, onDetail = null) }
        }
    }
}
