/*
 * Empty-state composable for missing sleep data, pairing the moon icon with a fixed heading and
 * text that names both sleep sources.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ButtonComponents

@Composable
fun NoSleepContent() {
    ButtonComponents.showEmptyState("No sleep recorded yet", Modifier, "Sleep shows up when Health Connect sync is on, or when sleep hours are logged in a Keel Gym session.", HealthIcons.Moon, null, null)
}
