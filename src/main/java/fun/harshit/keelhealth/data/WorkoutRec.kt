package `fun`.harshit.keelhealth.data

/**
 * One workout: its time span in epoch milliseconds, its title, the total volume
 * in kilograms and the number of sets.
 */
class WorkoutRec(
    val id: String,
    val startMs: Long,
    val endMs: Long,
    val title: String,
    val volumeKg: Double,
    val sets: Int,
)
