/*
 * Empty-state composable for the trends view before any number exists, using the trends
 * illustration with a fixed heading and explanatory text.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ButtonComponents

@Composable
fun NoTrendsContent() {
    ButtonComponents.showEmptyState("No trends yet", Modifier, "Charts appear once at least one number has been recorded: sleep, steps, food, workouts or weight.", Illustrations.Trends.icon(), null, null)
}
