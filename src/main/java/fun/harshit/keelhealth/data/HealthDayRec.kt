package `fun`.harshit.keelhealth.data

import java.time.LocalDate

/** One day of aggregated health values. null ⇒ no data. */
class HealthDayRec(
    val date: LocalDate,
    val steps: Double? = null,
    val sleepMin: Double? = null,
    val activeKcal: Double? = null,
    val avgBpm: Double? = null,
    val restingBpm: Double? = null,
)
