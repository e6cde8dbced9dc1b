/*
 * Empty-state composable for having no food, workouts or weight yet, reusing the weight metric's
 * icon beside a fixed heading and text.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ButtonComponents
import `fun`.harshit.keelhealth.data.Metric

@Composable
fun NoFoodContent() {
    ButtonComponents.showEmptyState("No food, workouts or weight yet", Modifier, "These come from Keel Gym. Log a meal, a workout or your weight there and they appear here.", metricIcon(Metric.Weight), null, null)
}
