package `fun`.harshit.keelhealth.data

import java.time.LocalDate

// Rows are derived once, lazily, and cached for the lifetime of this snapshot.
class Snapshot(
    val gym: GymData,
    val server: List<HealthDayRec>,
    val local: List<HealthDayRec>,
    val notes: List<String>,
    val loadedAt: Long,
) {
    /**
     * Built on first access from gym, server and local, and then reused.
     */
    val rows: Map<LocalDate, DayRow> by lazy { Days.build(gym, server, local) }
}
