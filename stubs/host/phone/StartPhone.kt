// Stands in for the phone: Robolectric runs KeelHealthApp and MainActivity as a phone would, with
// the stand-in server serving the gym items file that the command names, the stand-in token
// provider and the stand-in theme app. It prints the text that the screen shows and writes a PNG
// of the screen. Run it with the README's start command; the test runs never pick it up.
package phone

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ApplicationProvider
import core.ApiClient
import `fun`.harshit.keelhealth.MainActivity
import java.io.File
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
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
        }
        override fun after() = server.stop()
    }
    @get:Rule(order = 1) val phone = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        phone.waitUntil(20_000) { phone.onAllNodesWithText("Updated", substring = true).fetchSemanticsNodes().isNotEmpty() }
        phone.waitForIdle()
        println("Serving ${server.items.size} gym items at ${server.baseUrl}. The screen shows:")
        fun show(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.let { println("  " + it.joinToString("  ")) }
            n.children.forEach(::show)
        }
        show(phone.onRoot().fetchSemanticsNode())
        val view = phone.activity.window.decorView
        val png = File(System.getProperty("png", "target/phone.png")).absoluteFile
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen picture: $png")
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
