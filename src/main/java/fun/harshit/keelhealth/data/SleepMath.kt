/*
 * Computes sleep statistics over nightly minutes, skipping null nights, and phrases the spread as
 * one sentence.
 */
package `fun`.harshit.keelhealth.data

import kotlin.math.roundToInt

// Sleep summary: the average night and how far nights spread around it.
object SleepMath {
    fun stats(minutes: List<Double?>): SleepStats? {
        val v = minutes.filterNotNull()
        if (v.size < 2) return null
        val mean = v.sum() / v.size
        // Population variance divides by the count: nights of 420 and 480 give mean 450, variance
        // 900, spread 30.
        val variance = v.fold(0.0) { a, m -> a + (m - mean) * (m - mean) } / v.size
        return SleepStats(v.size, mean, v.min(), v.max(), kotlin.math.sqrt(variance))
    }

    fun spreadText(s: SleepStats): String =
        "Nights differed by about ${s.spread.roundToInt()} min from the average (shortest ${s.shortest.hm()}, longest ${s.longest.hm()})."
}
