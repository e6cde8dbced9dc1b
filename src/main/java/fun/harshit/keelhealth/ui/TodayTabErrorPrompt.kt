/*
 * Shows a "did not load" message with the error text and a retry control that calls onRefresh.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import app.ui.ButtonComponents

internal class TodayTabErrorPrompt(private val error: String, private val onRefresh: () -> Unit) {
    @Composable operator fun invoke() {
        ButtonComponents.showErrorWithRetry(error, title = "Your data did not load", onRetry = onRefresh)
    }
}
