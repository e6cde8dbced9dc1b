/*
 * Passes the dumbbell icon, a plain Modifier and the workouts metric color to the shared surface
 * drawer.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ButtonComponents
import `fun`.harshit.keelhealth.data.Metric

@Composable
fun WorkoutIconContent() {
    ButtonComponents.drawSurface(HealthIcons.Dumbbell, Modifier, metricColor(Metric.Workouts))
}
