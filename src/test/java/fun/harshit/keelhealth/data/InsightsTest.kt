/*
 * Checks the week-over-week texts that Insights.compute writes from per-day rows, and the night
 * statistics from SleepMath.stats.
 */
package `fun`.harshit.keelhealth.data

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class InsightsTest {
    private val today = LocalDate.of(2026, 3, 14)

    @Test
    fun weekComparisonReadsMoreLessOrAboutTheSame() {
        // Fourteen days back from today: back 0–6 is this week and back 7–13 is the week before.
        val rows = (0L until 14).associate { back ->
            val d = today.minusDays(back)
            val thisWeek = back < 7
            d to DayRow(d).apply {
                steps = if (thisWeek) 9000.0 else 8000.0
                avgBpm = if (thisWeek) 60.2 else 60.0
                // Four nights this week only: too few for the 14-day consistency line.
                if (thisWeek && back < 4) sleepMin = 420.0
            }
        }
        val texts = Insights.compute(rows, today).map { it.text }

        // 9000 against 8000 reads as "1,000 more", with thousands separators.
        assertTrue(texts.contains("Steps averaged 9,000 a day this week, 1,000 more than the week before."))
        // 60.2 against 60.0 reads as "about the same" and prints rounded to 60.
        assertTrue(texts.contains("Average heart rate was 60 bpm this week, about the same as the week before."))
        // The four 420-minute nights give 7h00.
        assertTrue(texts.contains("Sleep averaged 7h00 over the last 7 days."))
        assertTrue(texts.none { it.startsWith("Over the last 14 days") })

        // Rows for back 0–6 are replaced by rows that hold only 7000 steps, so the comparison
        // becomes 7000 against 8000.
        val fewer = rows.mapValues { (d, r) -> if (d > today.minusDays(7)) DayRow(d).apply { steps = 7000.0 } else r }
        assertTrue(Insights.compute(fewer, today).any { it.text == "Steps averaged 7,000 a day this week, 1,000 less than the week before." })
    }

    @Test
    fun sleepStatsCountOnlyRecordedNights() {
        // Null nights are skipped: two nights, average (400 + 460) / 2 = 430, and each night lies
        // 30 from it.
        val stats = SleepMath.stats(listOf(400.0, null, 460.0, null))!!
        assertEquals(2, stats.nights)
        assertEquals(430.0, stats.average, 1e-9)
        assertEquals(30.0, stats.spread, 1e-9)
    }
}
