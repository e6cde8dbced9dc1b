package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import app.ui.ButtonComponents
import widgets.Illustrations

@Composable
fun EmptyTodayContent() {
    // Names the four sources, so an empty day explains what fills it.
    ButtonComponents.showEmptyState("Nothing recorded for today yet", null, "Tiles appear here as soon as steps, sleep, active energy or food for today reach your server.", Illustrations.Empty.icon(), null, null)
}
