/*
 * Drives MainActivity's five tabs under Robolectric. It covers a narrow 400dp screen with data, a
 * screen with an empty server, and an 800dp screen. Phone fills StandInServer before the activity
 * starts (rule order 0 before 1). health writes fourteen days in which today has 5,000 steps, 300
 * active kcal, 60 bpm and 420 sleep minutes. gym adds a 2,200 kcal / 150 g plan, today's food, a
 * 7:00–8:10 workout, and weights of 81.0 ten days ago and 80.5 today. Tiles are found by content
 * description, which joins label, value and goal.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import `fun`.harshit.keelhealth.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The five tabs through MainActivity, narrow, on the stand-in server's health records and gym items. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class TabsTest {
    @get:Rule(order = 0) val phone = Phone { health(); gym() }
    @get:Rule(order = 1) val ui = createAndroidComposeRule<MainActivity>()

    private fun tile(text: String) = ui.see(hasContentDescription(text))

    @Test
    fun todayShowsItsTiles() {
        tile("Steps, 5,000, of 8,000")
        tile("Sleep, 7h00, of 8h00")
        tile("Active, 300, of 400 kcal")
        tile("Calories, 1,800, of 2,200 kcal")
        tile("Heart rate, 60 bpm, Average")
        // The workout runs from 7:00 to 8:10, which is 1h10.
        tile("Workouts, 1, 1h10")
        tile("Last weight, 80.5 kg")
    }

    @Test
    fun trendsSwitchesMetricAndRange() {
        ui.click("Trends")
        ui.see("Over these 7 days")
        // The seven-day steps average is 5000 + 100 × back for back 0–6, which averages 5,300.
        ui.see("5,300")
        ui.see("${phone.today}  5,000")
        ui.click("30 days")
        ui.see("Over these 30 days")
        // Only 14 of the 30 days have data: 5000 + 100 × (0..13) averages 5,650.
        ui.see("5,650")
        ui.see("14 of 30")
        ui.click("Heart rate")
        // 60 + back % 3 over 14 days adds 13 bpm in total, so 60.93 rounds to 61.
        ui.see("61 bpm")
        ui.see("${phone.today}  60 bpm")
    }

    @Test
    fun sleepShowsLastNightAndConsistency() {
        ui.click("Sleep")
        ui.see("Last night")
        ui.see("420 min")
        // Over 14 nights sleep alternates 420 and 430 minutes, seven of each. The average is 425
        // and every night is 5 from it.
        ui.see("Nights differed by about 5 min from the average (shortest 7h00, longest 7h10).")
    }

    @Test
    fun bodyShowsFoodAgainstThePlanWorkoutsAndWeight() {
        ui.click("Body")
        ui.see("1,800 of 2,200 kcal")
        ui.see("120 of 150 g")
        ui.see("200 of 250 g")
        ui.see("60 of 70 g")
        // Food exists only for today, so averages use 1 of the last 7 days.
        ui.see("Averages count only days with food logged (1 of 7).")
        ui.see("Upper body")
        // 3 sets × 10 reps × 50 kg = 1,500 kg.
        ui.see("1,500 kg")
        ui.see("${phone.today}  80.5 kg")
    }

    @Test
    fun insightsShowTheirTexts() {
        ui.click("Insights")
        // This week averages 5,300 and the week before (back 7–13) averages 6,000, so this week is
        // 700 less.
        ui.see("Steps averaged 5,300 a day this week, 700 less than the week before.")
        ui.see("Food was logged on 1 of the last 7 days.")
        // 81.0 ten days ago against 80.5 today gives 0.5 kg lower.
        ui.see("Body weight is 80.5 kg, 0.5 kg lower than the earliest entry in the last 30 days.")
    }

    @Test
    fun refreshReloadsWhatTheServerNowHolds() {
        tile("Steps, 5,000, of 8,000")
        // Hour 2 gives a different key from health's hour-1 record, so today's steps become 5,000
        // + 4,000 = 9,000.
        phone.record("steps", phone.today, 4000.0, hour = 2)
        ui.click("Refresh")
        tile("Steps, 9,000, of 8,000")
    }

    @Test
    fun withTheServerDownTodaySaysSoAndLoadsOnceItIsBack() {
        tile("Steps, 5,000, of 8,000")
        // With the server stopped, Refresh fails. Today shows the error and its empty state
        // instead of the earlier tiles.
        phone.server.stop()
        ui.click("Refresh")
        ui.see(hasText("Could not load the health summary", substring = true))
        ui.see("Nothing recorded for today yet")
        phone.server.start()
        ui.click("Refresh")
        tile("Steps, 5,000, of 8,000")
    }
}

/** Each tab's empty state when the server holds nothing. */
@RunWith(RobolectricTestRunner::class)
class TabsEmptyTest {
    /**
     * Phone with no data leaves the server empty.
     */
    @get:Rule(order = 0) val phone = Phone()
    @get:Rule(order = 1) val ui = createAndroidComposeRule<MainActivity>()

    @Test
    fun everyTabShowsItsEmptyState() {
        ui.see("Nothing recorded for today yet")
        // Each tab name is paired with the empty text that tab shows.
        for ((tab, empty) in listOf("Trends" to "No trends yet", "Sleep" to "No sleep recorded yet",
                "Body" to "No food, workouts or weight yet", "Insights" to "Nothing to compare yet")) {
            ui.click(tab)
            ui.see(empty)
        }
    }
}

/** From 600dp Trends shows its numbers beside the chart, and a click there changes the chart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class TabsWideTest {
    /**
     * Health only, without gym items.
     */
    @get:Rule(order = 0) val phone = Phone { health() }
    @get:Rule(order = 1) val ui = createAndroidComposeRule<MainActivity>()

    @Test
    fun trendsNumbersSitBesideTheChartAndPickItsMetric() {
        ui.click("Trends")
        val numbers = ui.see("Numbers").getUnclippedBoundsInRoot()
        val chart = ui.see("${phone.today}  5,000").getUnclippedBoundsInRoot()
        // "Beside" means the numbers panel's right edge is at or left of the chart's left edge.
        assertTrue(numbers.right <= chart.left)
        // Heart rate is picked from the numbers panel, and the chart's text for today switches to
        // bpm.
        ui.click("Heart rate")
        ui.see("${phone.today}  60 bpm")
    }
}
