// Stands in for the phone: Robolectric runs KeelHealthApp and MainActivity as a phone would, with
// the stand-in server serving the gym items file that the command names, the stand-in token
// provider, the stand-in theme app and the stand-in Health Connect holding a week of records. It
// prints the text that the screen shows and writes a PNG of the screen. Run it with the README's
// start command; the test runs never pick it up.
package phone

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import core.ApiClient
import `fun`.harshit.keelhealth.MainActivity
import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInHealthConnect
import standin.StandInServer
import standin.StandInTokenProvider
import themeapp.ThemeProvider

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartPhone {
    private val server = StandInServer("start-token", shifted(File(System.getProperty("gym", "stubs/sample-gym.json"))))

    // The phone's surroundings are up before the app starts.
    @get:Rule(order = 0) val surroundings = object : ExternalResource() {
        override fun before() {
            ApiClient.baseUrl = server.start().baseUrl
            StandInTokenProvider.install("fun.harshit.keel.token", "start-token")
            ThemeProvider.install(ApplicationProvider.getApplicationContext()).serve(System.getProperty("theme")?.let { File(it).readText() })
            healthConnect.install()
        }
        override fun after() = server.stop()
    }
    @get:Rule(order = 1) val phone = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        phone.waitUntil(20_000) { phone.onAllNodesWithText("Updated", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // -Dsync: the Sync sheet, once sync is turned on there and the phone's Health Connect gives access.
        if (System.getProperty("sync") != null) {
            phone.onNode(hasText("Set up") and hasClickAction()).performClick()
            phone.onNode(hasText("Turn on sync") and hasClickAction()).performClick()
            healthConnect.answer(phone.activity, grant = true)
            phone.waitUntil(20_000) { phone.onAllNodesWithText("Everything is uploaded.").fetchSemanticsNodes().isNotEmpty() }
        }
        phone.waitForIdle()
        println("Serving ${server.items.size} gym items at ${server.baseUrl}. The screen shows:")
        fun show(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.let { println("  " + it.joinToString("  ")) }
            n.children.forEach(::show)
        }
        phone.onAllNodes(isRoot()).fetchSemanticsNodes().forEach(::show)
        val view = phone.activity.window.decorView
        val png = File(System.getProperty("png", "target/phone.png")).absoluteFile
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Every window the app shows (the activity's, then a sheet's) at its place on the screen.
        for (w in WindowManagerGlobal.getInstance().windowViews) {
            val at = IntArray(2).also(w::getLocationOnScreen)
            canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); w.draw(canvas); canvas.restore()
        }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen picture: $png")
    }

    // Health Connect on this phone: a week of steps, active energy and heart rate by the hour, and
    // the night's sleep before each day.
    private val healthConnect = StandInHealthConnect().apply {
        val zone = ZoneId.systemDefault()
        for (back in 6L downTo 0L) {
            val day = LocalDate.now(zone).minusDays(back)
            sleep(day.minusDays(1).atTime(23, 10).atZone(zone).toInstant(), day.atTime(6, 50).atZone(zone).toInstant(), Duration.ofMinutes(25))
            for (h in 8..20) {
                val from = day.atTime(h, 0).atZone(zone).toInstant()
                if (from > Instant.now()) break
                steps(from, from.plusSeconds(3600), 300L + 97 * ((h + back) % 7))
                activeKcal(from, from.plusSeconds(3600), 20.0 + 3 * (h % 5))
                heartRate(from.plusSeconds(1800), 70L + (h + back) % 15)
            }
        }
    }

    // The items' dates move by whole days so that the newest falls on today, so a sample keeps
    // showing on Today.
    private fun shifted(items: File): File {
        val date = Regex("""\d{4}-\d{2}-\d{2}""")
        val text = items.readText()
        val newest = date.findAll(text).maxOfOrNull { LocalDate.parse(it.value) } ?: return items
        val by = ChronoUnit.DAYS.between(newest, LocalDate.now())
        return File.createTempFile("gym", ".json").apply {
            deleteOnExit()
            writeText(date.replace(text) { LocalDate.parse(it.value).plusDays(by).toString() })
        }
    }
}
