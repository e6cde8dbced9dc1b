/*
 * Empty-state composable for when nothing can be compared yet; its text states a
 * three-days-in-a-week threshold that this code does not check.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ButtonComponents

@Composable
fun NothingToCompareContent() {
    ButtonComponents.showEmptyState("Nothing to compare yet", Modifier, "Observations appear once a metric has at least three recorded days in the last week.", Illustrations.Compare.icon(), null, null)
}
