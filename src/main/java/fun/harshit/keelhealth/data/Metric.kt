/*
 * Lists the tracked metrics, each with a display label, a unit and a flag for whether values add
 * up. For each metric, of picks its field from a day row and show formats a value for display.
 */
package `fun`.harshit.keelhealth.data

import java.util.Locale
import kotlin.math.roundToInt

enum class Metric(val label: String, val unit: String, val sum: Boolean) {
    Steps("Steps", "steps", true),
    Sleep("Sleep", "", false),
    Active("Active energy", "kcal", true),
    Heart("Heart rate", "bpm", false),
    Calories("Calories eaten", "kcal", true),
    Protein("Protein", "g", true),
    Workouts("Workout minutes", "min", true),
    Weight("Body weight", "kg", false);

    fun of(r: DayRow): Double? = when (this) {
        Steps -> r.steps
        Sleep -> r.sleepMin
        Active -> r.activeKcal
        Heart -> r.avgBpm
        Calories -> r.kcal
        Protein -> r.proteinG
        // Days with no workouts give null instead of a minute figure, so they read as missing.
        Workouts -> if (r.workouts > 0) r.workoutMin else null
        Weight -> r.weightKg
    }

    fun show(v: Double): String = when (this) {
        Steps -> v.thousands()
        Sleep -> v.hm()
        Active, Calories -> v.thousands() + " kcal"
        Heart -> "${v.roundToInt()} bpm"
        Protein -> "${v.roundToInt()} g"
        Workouts -> "${v.roundToInt()} min"
        // Locale.US gives a dot decimal separator, so 72.35 shows as "72.4 kg".
        Weight -> "%.1f kg".format(Locale.US, v)
    }
}
