/*
 * Checks crash reporting through CrashGuard and MainActivity under Robolectric. An uncaught
 * exception on a named thread writes a report whose first line names that thread. A report left in
 * last_crash.txt makes the activity open on a report screen instead of the app. The rule chain
 * writes that file before the compose rule launches MainActivity, so every test starts as if the
 * previous run had crashed. Copy puts the whole report on the clipboard, Try again clears it and
 * shows the Today tab, and a whitespace-only file reads as no report.
 */
package `fun`.harshit.keelhealth

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashGuardTest {
    private val app get() = ApplicationProvider.getApplicationContext<KeelHealthApp>()
    /**
     * Three hundred repeated exception lines make a long report, so the clipboard check compares a
     * large text in full. The first line follows the "thread <name>" form that the first test
     * looks for.
     */
    private val report = "Keel Health 0.2.0, thread main, now\n\n" + "java.lang.IllegalStateException: boom\n".repeat(300)
    private val compose = createAndroidComposeRule<MainActivity>()

    // The report is written before the activity starts, as a crash on the previous run leaves it.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = app.filesDir.resolve("last_crash.txt").writeText(report)
    }).around(compose)

    /**
     * Searches the view tree depth-first from the window's decor view and returns the first Button
     * whose text equals text. The !! fails the test when no such button exists, because the report
     * screen's buttons are looked up as Android Views and not as Compose nodes.
     */
    private fun button(text: String): Button {
        fun find(v: View): Button? = when {
            v is Button && v.text == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(compose.activity.window.decorView)!!
    }

    @Test
    fun uncaughtExceptionWritesReportNamingThread() {
        CrashGuard.clear(app)
        // join returns only after the thread has finished, uncaught handler included, so the
        // report is on disk before last() reads it.
        Thread({ throw IllegalStateException("boom") }, "sync-worker").apply { start(); join() }
        // Only the first line is checked, and it must name the throwing thread rather than main,
        // where the test itself runs.
        assertTrue(CrashGuard.last(app)!!.lineSequence().first().contains("thread sync-worker"))
    }

    @Test
    fun reportScreenCopiesThenTryAgainShowsApp() {
        val copy = button("Copy")
        copy.performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(report, clip.getItemAt(0).text.toString())
        // The button's own label changes to "Copied", which shows the click was handled and not
        // just that a clip exists.
        assertEquals("Copied", copy.text)

        // The click runs on the UI thread because it acts on the activity's views. waitForIdle
        // lets the app settle before the test checks that the report is gone and Today is the
        // selected tab.
        compose.runOnUiThread { button("Try again").performClick() }
        compose.waitForIdle()
        assertNull(CrashGuard.last(app))
        compose.onNode(hasText("Today") and isSelected()).assertExists()
    }

    @Test
    fun blankReportCountsAsNone() {
        // Overwrites the report that the rule wrote with only spaces and a newline.
        app.filesDir.resolve("last_crash.txt").writeText("  \n")
        assertNull(CrashGuard.last(app))
    }
}
