/*
 * Shows a banner asking the user to turn on Health Connect; its "Set up" action calls the onSync
 * callback.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ButtonComponents
import app.ui.SpacingTokens
import app.ui.horizontalInset

/**
 * It uses the same insets as TodayTabHeaderDetails and TodayTabTileSection: horizontalInset
 * sideways and spacingSmall above and below.
 */
internal class TodayTabSetupPrompt(private val onSync: () -> Unit) { @Composable operator fun invoke() =
    ButtonComponents.renderBanner("Turn on Health Connect to see steps, sleep and heart rate from this phone.", Modifier.padding(horizontal = horizontalInset(),
        vertical = SpacingTokens.spacingSmall),
        actionText = "Set up", onAction = onSync) }
