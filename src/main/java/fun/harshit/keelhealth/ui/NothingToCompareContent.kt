package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import app.ui.ButtonComponents
import widgets.Illustrations

@Composable
fun NothingToCompareContent() {
    // A metric needs three recorded days within the last week.
    ButtonComponents.showEmptyState("Nothing to compare yet", null, "Observations appear once a metric has at least three recorded days in the last week.", Illustrations.Compare.icon(), null, null)
}
