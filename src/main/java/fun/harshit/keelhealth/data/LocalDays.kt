/*
 * Converts day records to and from a tab-separated text form, builds day records from raw timed
 * records, and combines saved days with fresh ones. decode reads what encode writes for the five
 * stored fields. fromRecords groups records by local date in the given zone. merge splits the
 * saved and fresh lists at the date of the window start, then trims the result to the newest 120
 * days.
 */
package `fun`.harshit.keelhealth.data

import java.time.LocalDate
import java.time.ZoneId
import java.util.TreeMap

object LocalDays {

    // save format: one line per day, tab separated, blanks for missing values
    fun encodeRecord(r: HealthDayRec): String = listOf(
        r.date.toString(),
        r.steps?.toString().orEmpty(),
        r.sleepMin?.toString().orEmpty(),
        r.activeKcal?.toString().orEmpty(),
        r.avgBpm?.toString().orEmpty()
    ).joinToString("\t")

    /**
     * Lines with fewer than five fields or an unparseable date give null. Blank or non-numeric
     * fields become null values, and extra fields are ignored.
     */
    fun decodeRecord(s: String): HealthDayRec? {
        val p = s.split('\t')
        if (p.size < 5) return null
        val day = runCatching { LocalDate.parse(p[0]) }.getOrNull() ?: return null
        return HealthDayRec(
            date = day,
            steps = p[1].toDoubleOrNull(),
            sleepMin = p[2].toDoubleOrNull(),
            activeKcal = p[3].toDoubleOrNull(),
            avgBpm = p[4].toDoubleOrNull()
        )
    }

    /**
     * A null input decodes to an empty list, and blank lines drop out because they split into a
     * single field.
     */
    fun decode(s: String?): List<HealthDayRec> = (s ?: "")
        .lines().mapNotNull { decodeRecord(it) }

    fun encode(days: List<HealthDayRec>): String = days.joinToString("\n") { encodeRecord(it) }

    // one row per day: sums per metric, heart rate averaged
    fun fromRecords(records: List<HcRecord>, zone: ZoneId = ZoneId.systemDefault()): List<HealthDayRec> {
        class Acc {
            var steps: Double? = null; var kcal: Double? = null; var sleep: Double? = null
            var bpmSum = 0.0; var bpmN = 0
        }

        val byDay = TreeMap<LocalDate, Acc>()
        for (r in records) {
            // Sleep is dated by its end time, so a night counts toward the day it ends; every
            // other metric uses its start time.
            val instant = if (r.metric == "sleep") r.endMs else r.startMs
            val day = instant.dateOf(zone)
            // The day entry is created before the metric is checked, so a record with an
            // unrecognised metric still yields a day whose values are all null.
            val acc = byDay.getOrPut(day) { Acc() }
            when (r.metric) {
                "steps" -> acc.steps = (acc.steps ?: 0.0) + r.value
                "sleep" -> acc.sleep = (acc.sleep ?: 0.0) + r.value
                "active_calories" -> acc.kcal = (acc.kcal ?: 0.0) + r.value
                "heart_rate" -> { acc.bpmSum += r.value; acc.bpmN++ }
            }
        }
        // TreeMap keeps days in ascending date order. Heart rate is the mean of the readings, so
        // 60 and 70 give 65. A sleep total of zero or less becomes null.
        return byDay.map { (day, acc) ->
            HealthDayRec(
                date = day,
                steps = acc.steps,
                sleepMin = acc.sleep?.takeIf { it > 0 },
                activeKcal = acc.kcal,
                avgBpm = if (acc.bpmN > 0) acc.bpmSum / acc.bpmN else null
            )
        }
    }

    // saved days up to the window's start, fresh days after it; the last 120 are kept
    fun merge(
        saved: List<HealthDayRec>,
        fresh: List<HealthDayRec>,
        windowStartMs: Long,
        zone: ZoneId = ZoneId.systemDefault()
    ): List<HealthDayRec> {
        // The cutoff day itself comes from saved, not fresh; duplicates within either list are not
        // removed.
        val cutoff = windowStartMs.dateOf(zone)
        val base = saved.filter { it.date <= cutoff }
        val fresher = fresh.filter { it.date > cutoff }
        return (base + fresher).sortedBy { it.date }.takeLast(120)
    }
}
