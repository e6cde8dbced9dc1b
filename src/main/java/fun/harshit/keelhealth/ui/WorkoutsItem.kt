/*
 * Lists the recent workouts as rows of a "Workouts" settings section, padded vertically by the
 * theme's medium spacing. Each row's subtitle is built from the start day and from the time
 * between startMs and endMs. Its value shows the volume in kg only when the volume is positive.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.keelhealth.data.WorkoutRec
import `fun`.harshit.keelhealth.data.dateOf
import `fun`.harshit.keelhealth.data.hm
import `fun`.harshit.keelhealth.data.shortDay
import `fun`.harshit.keelhealth.data.thousands
import `fun`.harshit.keelhealth.data.weekday
import java.time.ZoneId
import app.ui.ButtonComponents
import app.ui.SpacingTokens

class WorkoutsItem(private val recent: List<WorkoutRec>) {
    @Composable
    operator fun invoke() {
        ButtonComponents.SettingSection(
            Modifier.padding(vertical = SpacingTokens.spacingMedium),
            "Workouts",
        ) {
            // Rows follow the order of recent, and the day is taken from startMs in the device's
            // default time zone.
            recent.forEach { w ->
                val day = w.startMs.dateOf(ZoneId.systemDefault())
                // The duration is in fractional minutes: 5,400,000 ms gives 90.0.
                val mins = (w.endMs - w.startMs) / 60_000.0
                ButtonComponents.SettingsRow(
                    title = w.title,
                    subtitle = buildString {
                        // The subtitle reads weekday, short day and duration, with " · " before
                        // the duration and before any set count.
                        append(day.weekday())
                        append(" ")
                        append(day.shortDay())
                        append(" · ")
                        append(mins.hm())
                        // Sets and volume are omitted when zero, so a workout without them shows
                        // only the day and duration.
                        if (w.sets > 0) append(" · ${w.sets} sets")
                    },
                    icon = { WorkoutIconContent() },
                    value = if (w.volumeKg > 0.0) "${w.volumeKg.thousands()} kg" else null,
                    maxLines = 2,
                )
            }
        }
    }
}
