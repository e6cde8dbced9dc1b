/*
 * Shows a fixed heading, explanation and illustration through the shared empty-state builder for
 * when nothing is recorded for today.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ButtonComponents

@Composable
fun EmptyTodayContent() {
    ButtonComponents.showEmptyState("Nothing recorded for today yet", Modifier, "Tiles appear here as soon as steps, sleep, active energy or food for today reach your server.", Illustrations.Empty.icon(), null, null)
}
