package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ButtonComponents
import kit.Glyph
import app.ui.ThemeLoader
import kit.itemGap

internal class TodayTabSyncRow(
    private val syncOn: Boolean,
    private val onSync: () -> Unit,
) { @Composable operator fun invoke() =
    ButtonComponents.drawSettingSection(Modifier.padding(
            vertical = itemGap),
        "Health Connect", "Reads steps, heart rate, sleep and active energy on this phone and sends them to your own server. Read only.") {
            // The row calls onSync whether sync is on or off. syncOn only picks the "On"/"Off"
            // text and a positive or inactive status tint.
            ButtonComponents.drawSettingsRow("Sync",
                detail  = if (syncOn) "On" else "Off",
                valueContent  = {
                    val c = if (syncOn) ThemeLoader.getTheme().positive else ThemeLoader.getTheme().inactive
                    ButtonComponents.drawSurface(Glyph.Status.filled, tint = c)
                }, clickable = true, onDetail = onSync) } }
