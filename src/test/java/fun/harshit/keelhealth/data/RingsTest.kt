/*
 * Checks Rings.forDay. It returns no rings for a missing day. Without a plan it returns only steps
 * and sleep; with one it adds kcal and protein. It also checks that a ring's fraction stays within
 * bounds.
 */
package `fun`.harshit.keelhealth.data

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RingsTest {
    @Test
    fun ringsSkipMissingDataAndTargetsAndClampTheirFraction() {
        assertTrue(Rings.forDay(null, Goals(), null).isEmpty())

        val row = DayRow(LocalDate.of(2026, 3, 1)).apply { steps = 12_000.0; sleepMin = 240.0; kcal = 1800.0; proteinG = 82.6 }
        val noPlan = Rings.forDay(row, Goals(), null)
        // kcal and protein are left out even though the row has them, because no plan gives
        // targets.
        assertEquals(listOf("steps", "sleep"), noPlan.map { it.id })
        assertEquals(listOf("12,000", "4h00"), noPlan.map { it.shown })
        // 12,000 steps meets the default step goal, so the fraction is clamped to 1. 240 sleep
        // minutes give 0.5, half of 480.
        assertEquals(listOf(1f, 0.5f), noPlan.map { it.fraction })

        val withPlan = Rings.forDay(row, Goals(), PlanRec(2000.0, 120.0, null, null))
        assertEquals(listOf("steps", "sleep", "kcal", "protein"), withPlan.map { it.id })
        // 82.6 g of protein is rounded to a whole number for display.
        assertEquals("83 g", withPlan[3].shown)
        // A Ring built with 5.0 and 0.0 gives fraction 0f rather than an infinite or NaN value.
        assertEquals(0f, Ring("x", "X", 5.0, 0.0, "", "").fraction)
    }
}
