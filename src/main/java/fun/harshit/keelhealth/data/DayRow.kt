/*
 * Mutable per-day totals; a null field means that day had no data, while the workout, volume and
 * dose counters start at zero and accumulate.
 */
package `fun`.harshit.keelhealth.data

import java.time.LocalDate

class DayRow(val date: LocalDate) {
    var steps: Double? = null
    var sleepMin: Double? = null
    var kcal: Double? = null
    var proteinG: Double? = null
    var carbsG: Double? = null
    var fatG: Double? = null
    var weightKg: Double? = null
    var activeKcal: Double? = null
    var avgBpm: Double? = null
    var restingBpm: Double? = null
    var workouts: Int = 0
    var workoutMin: Double = 0.0
    var volumeKg: Double = 0.0
    var doses: Int = 0
    /**
     * Food counts as logged once kcal or protein has been summed in.
     */
    val hasFood: Boolean get() = kcal != null || proteinG != null
}
