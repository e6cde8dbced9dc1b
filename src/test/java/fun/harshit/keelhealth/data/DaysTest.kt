/*
 * Checks Days.build, which merges phone rows, server rows and gym data into one row per date, with
 * keys in ascending date order. It also checks Days.window, which lists the last n dates ending on
 * a given day. Server values replace phone values, while gym sleep only fills days that have no
 * other sleep.
 */
package `fun`.harshit.keelhealth.data

import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DaysTest {
    private val zone = ZoneOffset.UTC
    private val d1 = LocalDate.of(2026, 3, 1)
    private val d2 = LocalDate.of(2026, 3, 2)
    /**
     * Converts a date and an hour in UTC to epoch milliseconds, so workout and weight times land
     * on the intended day.
     */
    private fun ms(d: LocalDate, h: Int) = d.atTime(h, 0).toInstant(zone).toEpochMilli()

    @Test
    fun buildMergesServerLocalAndGymRows() {
        val local = listOf(HealthDayRec(d1, steps = 100.0, sleepMin = 400.0, avgBpm = 60.0))
        val server = listOf(HealthDayRec(d1, steps = 9000.0, activeKcal = 350.0))
        val gym = GymData(
            workouts = listOf(WorkoutRec("w", ms(d1, 8), ms(d1, 8) + 90 * 60_000L, "Legs", 1200.0, 10)),
            foods = listOf(FoodRec("f1", d1, 500.0, 30.0, 50.0, 10.0), FoodRec("f2", d1, 700.0, 40.0, 60.0, 20.0)),
            metrics = listOf(MetricRec("m1", "weight", 81.0, ms(d2, 7)), MetricRec("m2", "weight", 80.2, ms(d2, 6)),
                MetricRec("m3", "weight", 900.0, ms(d2, 9))),
            sleeps = listOf(SleepRec(d1, 9.0), SleepRec(d2, 7.5)),
        )
        // Arguments go gym, server, local, zone.
        val rows = Days.build(gym, server, local, zone)

        val r1 = rows.getValue(d1)
        assertEquals(9000.0, r1.steps)          // server overrides the phone's own value
        assertEquals(400.0, r1.sleepMin)        // wearable sleep is not replaced by gym sleep
        assertEquals(60.0, r1.avgBpm)
        assertEquals(350.0, r1.activeKcal)
        assertEquals(1200.0, r1.kcal)
        assertEquals(70.0, r1.proteinG)
        assertEquals(1, r1.workouts)
        assertEquals(90.0, r1.workoutMin, 1e-9)
        assertEquals(1200.0, r1.volumeKg, 1e-9)

        val r2 = rows.getValue(d2)
        assertEquals(450.0, r2.sleepMin)        // gym hours fill a day with no wearable sleep
        // m2 (6:00) is earlier in the day than m1 (7:00), yet it wins because it comes later in
        // the list.
        assertEquals(80.2, r2.weightKg)         // last in-range weight in list order
        assertNull(r2.kcal)
        assertEquals(listOf(d1, d2), rows.keys.toList())
        // window(d2, 3) gives three consecutive dates, oldest first, ending on d2.
        assertEquals(listOf(d2.minusDays(2), d2.minusDays(1), d2), Days.window(d2, 3))
    }
}
