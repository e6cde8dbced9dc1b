/*
 * Turns a date-keyed map of day rows into a list of readable insight sentences. compute compares
 * the window from Days.window(today, 7) with the same-length window seven days earlier. weekStats
 * averages each metric over both windows and delta words the change. compute then adds workout
 * counts, a 14-day sleep spread from SleepMath, a 31-day weight trend, food days and doses.
 * Insights are listed in the order these checks run, and a check without enough data adds nothing.
 */
package `fun`.harshit.keelhealth.data

import java.time.LocalDate
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

object Insights {

    fun formatKcal(d: Double): String = d.thousands() + " kcal"

    fun formatBpm(d: Double): String = "${d.roundToInt()} bpm"

    fun formatSleepDuration(d: Double): String {
        // Values under an hour are shown as whole minutes, so 10.0 gives "10 min"; from 60 up the
        // hm() form is used.
        if (d < 60) return "${d.roundToInt()} min"
        return d.hm()
    }

    fun formatThousands(d: Double): String = d.thousands()

    fun formatKcalCompact(d: Double): String = d.thousands() + " kcal"

    fun formatGrams(d: Double): String = "${d.roundToInt()} g"

    // one week's rollup for a metric
    private class Wk(val now: Double, val prev: Double?, val days: Int)

    /**
     * Returns null unless at least three days of the current window have a value, so a sparse week
     * gives no insight. The previous average may be null, and compute then leaves out the
     * comparison.
     */
    private fun weekStats(
        rows: Map<LocalDate, DayRow>,
        now: List<LocalDate>,
        prev: List<LocalDate>,
        m: Metric
    ): Wk? {
        val nv = Days.series(rows, m, now)
        val n = nv.count { it != null }
        if (n < 3) return null
        /**
         * The !! relies on the count check above having found at least three non-null values.
         */
        return Wk(Days.avg(nv)!!, Days.avg(Days.series(rows, m, prev)), n)
    }

    /**
     * A difference smaller than eps counts as no change; otherwise the absolute gap is formatted
     * with fmtUnit. For sleep, 430 against 420 with eps 5 gives a gap of 10, shown as "10 min more
     * than the week before".
     */
    private fun delta(now: Double, before: Double, fmtUnit: (Double) -> String, eps: Double): String =
        when {
            abs(now - before) < eps -> "about the same as the week before"
            else -> "${fmtUnit(abs(now - before))} ${if (now > before) "more" else "less"} than the week before"
        }

    fun compute(rows: Map<LocalDate, DayRow>, today: LocalDate): List<Insight> {
        val now = Days.window(today, 7)
        val prev = Days.window(today.minusDays(7), 7)
        val out = mutableListOf<Insight>()

        // Each metric has its own no-change threshold in its own unit: 5 min of sleep, 100 steps,
        // 25 kcal active, 1 bpm, 3 g protein and 50 kcal eaten.
        weekStats(rows, now, prev, Metric.Sleep)?.let { w ->
            val vs = w.prev?.let { ", ${delta(w.now, it, ::formatSleepDuration, 5.0)}" }.orEmpty()
            out += Insight(Metric.Sleep, "Sleep averaged ${w.now.hm()} over the last 7 days$vs.")
        }
        weekStats(rows, now, prev, Metric.Steps)?.let { w ->
            val vs = w.prev?.let { ", ${delta(w.now, it, ::formatThousands, 100.0)}" }.orEmpty()
            out += Insight(Metric.Steps, "Steps averaged ${w.now.thousands()} a day this week$vs.")
        }
        weekStats(rows, now, prev, Metric.Active)?.let { w ->
            val vs = w.prev?.let { ", ${delta(w.now, it, ::formatKcalCompact, 25.0)}" }.orEmpty()
            out += Insight(Metric.Active, "Active energy averaged ${w.now.thousands()} kcal a day this week$vs.")
        }
        weekStats(rows, now, prev, Metric.Heart)?.let { w ->
            val vs = w.prev?.let { ", ${delta(w.now, it, ::formatBpm, 1.0)}" }.orEmpty()
            out += Insight(Metric.Heart, "Average heart rate was ${w.now.roundToInt()} bpm this week$vs.")
        }
        weekStats(rows, now, prev, Metric.Protein)?.let { w ->
            val vs = w.prev?.let { ", ${delta(w.now, it, ::formatGrams, 3.0)}" }.orEmpty()
            out += Insight(
                Metric.Protein,
                "Protein averaged ${w.now.roundToInt()} g on the ${w.days} of 7 days with food logged$vs."
            )
        }
        weekStats(rows, now, prev, Metric.Calories)?.let { w ->
            val vs = w.prev?.let { ", ${delta(w.now, it, ::formatKcal, 50.0)}" }.orEmpty()
            out += Insight(Metric.Calories, "Logged food averaged ${w.now.thousands()} kcal on days with entries$vs.")
        }

        // Workouts are summed over both weeks, and an insight is added if either week has any. For
        // 3 now and 5 before, d is -2 and the text reads "2 fewer than the week before".
        var wkN = 0; var wkP = 0
        now.forEach { wkN += rows[it]?.workouts ?: 0 }
        prev.forEach { wkP += rows[it]?.workouts ?: 0 }
        if (wkN > 0 || wkP > 0) {
            val d = wkN - wkP
            val vs = when {
                d == 0 -> ", the same as the week before."
                d > 0 -> ", ${d} more than the week before."
                else -> ", ${-d} fewer than the week before."
            }
            out += Insight(Metric.Workouts, "$wkN workout${if (wkN == 1) "" else "s"} this week$vs")
        }

        // Sleep variability uses a 14-day window and is reported only when at least five nights
        // were recorded.
        SleepMath.stats(Days.window(today, 14).map { rows[it]?.sleepMin })
            ?.takeIf { it.nights >= 5 }
            ?.let { st ->
                out += Insight(
                    Metric.Sleep,
                    "Over the last 14 days, ${st.nights} nights were recorded; sleep length varied by about " +
                            "${st.spread.roundToInt()} min around ${st.average.hm()}."
                )
            }

        // The first and last weights in the window's order are compared, and a gap under 0.1 kg
        // counts as unchanged. For 80.0 then 79.4, d is -0.6 and the text reads "0.6 kg lower".
        val weights = Days.window(today, 31).mapNotNull { rows[it]?.weightKg }
        if (weights.size >= 2) {
            val d = weights.last() - weights.first()
            val trend = when {
                abs(d) < 0.1 -> "unchanged since ${Days.window(today, 31).first { rows[it]?.weightKg != null }.shortDay()}."
                else -> "${String.format(Locale.US, "%.1f", abs(d))} kg ${if (d > 0) "higher" else "lower"} than the earliest entry in the last 30 days."
            }
            // Locale.US keeps a dot as the decimal separator whatever the device locale.
            out += Insight(Metric.Weight, "Body weight is ${String.format(Locale.US, "%.1f", weights.last())} kg, $trend")
        }

        // A missing row and a null hasFood both count as no food, because only true passes the
        // check.
        val nf = now.count { rows[it]?.hasFood == true }
        if (nf > 0) out += Insight(null, "Food was logged on $nf of the last 7 days.")

        // Doses are summed over the current week only, and no insight is added when the total is
        // zero.
        var dT = 0
        now.forEach { dT += rows[it]?.doses ?: 0 }
        if (dT > 0) out += Insight(null, "$dT dose${if (dT == 1) "" else "s"} logged in the last 7 days.")

        return out
    }
}
