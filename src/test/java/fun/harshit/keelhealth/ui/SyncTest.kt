/*
 * Drives MainActivity's Sync sheet with StandInHealthConnect holding 4,321 steps in today's first
 * minute and a night ending at midnight. The night is 450 minutes with 30 awake. The Phone rule
 * (order 0) installs this and empties the upload queue before the activity rule (order 1) starts
 * the app. Each test waits for the first load before it opens the sheet. Granting access reads,
 * stores and uploads both records. A refusal keeps HealthSyncer off, a 501 keeps records queued,
 * and sync runs at start only while it is on.
 */
package `fun`.harshit.keelhealth.ui

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import `fun`.harshit.keelhealth.HealthEnv
import `fun`.harshit.keelhealth.MainActivity
import `fun`.harshit.keelhealth.data.HealthSyncer
import `fun`.harshit.keelhealth.data.LocalDays
import `fun`.harshit.keelhealth.data.SyncWire
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInHealthConnect

/**
 * The Sync sheet and the sync at start, with the phone's Health Connect holding this morning's
 * steps and last night's sleep.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SyncTest {
    private val hc = StandInHealthConnect()
    @get:Rule(order = 0) val phone = Phone {
        // Acks everything still queued, so every test starts with an empty upload queue.
        HealthEnv.queue.ack(HealthEnv.queue.peek(Int.MAX_VALUE))
        val midnight = today.atStartOfDay(zone).toInstant()
        hc.install().steps(midnight, midnight.plusSeconds(60), 4321)
        // 450 minutes in bed minus 30 awake leaves 420, which later shows as 7h00 of sleep.
        hc.sleep(midnight.minus(Duration.ofMinutes(450)), midnight, awake = Duration.ofMinutes(30))
    }
    @get:Rule(order = 1) val ui = createAndroidComposeRule<MainActivity>()

    /**
     * Waits for any text containing "Updated", which marks a finished load.
     */
    private fun loaded() = ui.see(hasText("Updated", substring = true))

    /** Opens the Sync sheet and asks for access, which the phone's Health Connect gives or refuses. */
    private fun turnOn(grant: Boolean) {
        loaded()
        ui.click("Set up")
        ui.click("Turn on sync")
        // Answers the pending access request on the activity, granting or refusing it.
        hc.answer(ui.activity, grant)
    }

    @Test
    fun turnOnWithAccessGrantedReadsStoresAndUploads() {
        turnOn(grant = true)
        ui.see("Everything is uploaded.")
        ui.see("4 of 4")
        assertTrue(HealthSyncer.enabled)
        // Both records fall on today, so exactly one stored day row holds the steps and the sleep.
        val day = LocalDays.decode(HealthEnv.store.getString("hc_days")).single()
        assertEquals(phone.today, day.date)
        assertEquals(4321.0, day.steps)
        assertEquals(420.0, day.sleepMin)
        assertEquals(setOf("steps", "sleep"), phone.server.records.values.map { it.metric }.toSet())
        ui.click("Done")
        // The Today tiles pick up the stored row against the 8,000 step goal.
        ui.see(hasContentDescription("Steps, 4,321, of 8,000"))
        ui.see(hasContentDescription("Sleep, 7h00, of 8h00"))
    }

    @Test
    fun refusedAccessKeepsSyncOff() {
        turnOn(grant = false)
        ui.see("No access was given, so sync stays off.")
        ui.see("0 of 4")
        ui.see("Turn on sync")
        assertFalse(HealthSyncer.enabled)
    }

    @Test
    fun turnOnAgainAfterARefusalAsksAgain() {
        turnOn(grant = false)
        ui.see("No access was given, so sync stays off.")
        ui.click("Turn on sync")
        hc.answer(ui.activity, grant = true)
        ui.see("Everything is uploaded.")
        assertTrue(HealthSyncer.enabled)
        // The second attempt after a refusal still uploads both records, one for steps and one for
        // sleep.
        assertEquals(2, phone.server.records.size)
    }

    @Test
    fun syncNowWhileTheServerHasNoSyncKeepsTheRecordsWaiting() {
        turnOn(grant = true)
        ui.see("Everything is uploaded.")
        // 501 on the sync path makes the server answer that it has no health sync.
        phone.server.answer[SyncWire.PATH] = 501
        ui.click("Sync now")
        ui.see(hasText("Your server does not have health sync yet", substring = true))
        assertEquals(2, HealthEnv.queue.size())
        // The "2" must sit next to the "Waiting to upload" label, so a stray 2 elsewhere on screen
        // does not match.
        ui.see(hasText("2") and hasAnySibling(hasText("Waiting to upload")))
    }

    @Test
    fun syncRunsAtStartOnlyWhileOn() {
        turnOn(grant = true)
        ui.see("Everything is uploaded.")
        ui.click("Done")
        // Empties the server, recreates the activity and waits for the load, so the record count
        // afterwards shows only what the start sync sent.
        fun restart() { phone.server.records.clear(); ui.activityRule.scenario.recreate(); loaded() }
        restart()
        assertEquals(2, phone.server.records.size)
        // The Sync row may sit below the fold, so it is scrolled into view before the click.
        ui.see(hasText("Sync") and hasText("On")).performScrollTo().performClick()
        ui.click("Turn off sync")
        ui.see("Turn on sync")
        ui.click("Done")
        restart()
        assertEquals(0, phone.server.records.size)
        assertFalse(HealthSyncer.enabled)
    }
}
