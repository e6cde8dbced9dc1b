package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import app.ui.ButtonComponents
import `fun`.harshit.keelhealth.data.Metric

@Composable
fun WorkoutIconContent() {
    // Dumbbell icon drawn with the Workouts metric colour.
    ButtonComponents.drawSurface(HealthIcons.dumbbell, null, metricColor(Metric.Workouts))
}
