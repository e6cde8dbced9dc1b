package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import app.ui.ButtonComponents
import widgets.Illustrations

@Composable
fun NoTrendsContent() {
    // One recorded number from any listed metric is enough for charts.
    ButtonComponents.showEmptyState("No trends yet", null, "Charts appear once at least one number has been recorded: sleep, steps, food, workouts or weight.", Illustrations.Trends.icon(), null, null)
}
