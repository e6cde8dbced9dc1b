/*
 * Renders a Health Connect section with one Sync row that shows On or Off from syncOn and calls
 * onSync when tapped.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.AppTheme
import app.ui.ButtonComponents
import app.ui.SpacingTokens

internal class TodayTabSyncRow(
    private val syncOn: Boolean,
    private val onSync: () -> Unit,
) { @Composable operator fun invoke() =
    ButtonComponents.SettingSection(Modifier.padding(
            vertical = SpacingTokens.spacingSmall),
        "Health Connect", "Reads steps, heart rate, sleep and active energy on this phone and sends them to your own server. Read only.") {
            // The trailing status glyph follows the same flag as the value text. It is tinted with
            // the theme's up colour when sync is on and textDim when it is off.
            ButtonComponents.SettingsRow("Sync",
                value  = if (syncOn) "On" else "Off",
                trailingContent  = {
                    val c = if (syncOn) AppTheme.getTheme().up else AppTheme.getTheme().textDim
                    ButtonComponents.drawSurface(Glyph.Status.filled, color = c)
                }, onClick = onSync) } }
