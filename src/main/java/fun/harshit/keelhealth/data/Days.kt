/*
 * Merges health records and gym logs into one DayRow per date and picks date windows and metric
 * series from the result. build fills a TreeMap, so rows come out in ascending date order. series
 * yields null for days with no row or no value, and avg skips those nulls.
 */
package `fun`.harshit.keelhealth.data

import java.time.LocalDate
import java.time.ZoneId
import java.util.HashMap
import java.util.TreeMap

object Days {
    /**
     * For example, [2.0, null, 4.0] gives 3.0, and an empty or all-null list gives null instead of
     * dividing by zero.
     */
    fun avg(values: List<Double?>): Double? { val v = present(values); return if (v.isEmpty()) null else v.sum() / v.size }

    fun present(values: List<Double?>): List<Double> = values.filterNotNull()

    fun series(rows: Map<LocalDate, DayRow>, metric: Metric, dates: List<LocalDate>) = dates.map { rows[it]?.let(metric::of) }

    /**
     * Oldest first, ending at today: a count of 3 on the 10th gives the 8th, 9th and 10th, and a
     * count of 0 gives an empty list.
     */
    fun window(today: LocalDate, count: Int) = (count - 1 downTo 0).map { today.minusDays(it.toLong()) }

    /** Merge wearable (server + local health) + gym data into one row per day. */
    fun build(gym: GymData, server: List<HealthDayRec>, local: List<HealthDayRec>, zone: ZoneId = ZoneId.systemDefault()): Map<LocalDate, DayRow> {
        val map = TreeMap<LocalDate, DayRow>()
        fun row(d: LocalDate) = map.getOrPut(d) { DayRow(d) }

        for (h in (local + server)) {              // local first, non-null server values override it
            val r = row(h.date)
            h.steps?.let { r.steps = it }
            h.sleepMin?.let { r.sleepMin = it }
            h.activeKcal?.let { r.activeKcal = it }
            h.avgBpm?.let { r.avgBpm = it }
            h.restingBpm?.let { r.restingBpm = it }
        }
        // A gym sleep entry only fills a day that still has no sleep value, converting hours to
        // minutes (7.5 becomes 450).
        for (s in gym.sleeps) { val r = row(s.date); if (r.sleepMin == null) r.sleepMin = s.hours * 60.0 }
        for (f in gym.foods) {
            val r = row(f.date)
            // Entries on the same date are summed, and a null value starts from 0.
            r.kcal = (r.kcal ?: 0.0) + f.kcal
            r.proteinG = (r.proteinG ?: 0.0) + f.proteinG
            r.carbsG = (r.carbsG ?: 0.0) + f.carbsG
            r.fatG = (r.fatG ?: 0.0) + f.fatG
        }
        for (w in gym.workouts) {
            // Each workout is filed under the date of its start time in the given zone.
            val r = row(w.startMs.dateOf(zone))
            r.workouts += 1
            // Clamping to 0..600 minutes keeps a reversed or overlong session between zero and ten
            // hours.
            r.workoutMin += ((w.endMs - w.startMs) / 60_000.0).coerceIn(0.0, 600.0)
            r.volumeKg += w.volumeKg
        }
        for (d in gym.doses) row(d.atMs.dateOf(zone)).doses += 1
        // Last in-range bodyweight per day -> DayRow.weightKg (values outside 20..400 kg are dropped)
        val wByDay = HashMap<LocalDate, MetricRec>()
        for (m in gym.metrics) if (m.type == "weight" && m.value in 20.0..400.0) {
            wByDay[m.atMs.dateOf(zone)] = m
        }
        for ((d, m) in wByDay) row(d).weightKg = m.value
        return map
    }
}
