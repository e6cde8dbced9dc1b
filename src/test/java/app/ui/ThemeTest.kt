/*
 * Tests how theme documents reach AppTheme. One test serves documents through ThemeProvider while
 * MainActivity moves through its lifecycle. The others call applyThemeJson or parseTheme directly
 * on documents built by doc. reset clears currentTheme before each test, so getTheme starts from
 * the fallback, whose rev is "default".
 */
package app.ui

import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import `fun`.harshit.keelhealth.MainActivity
import standin.StandInServer
import themeapp.ThemeProvider
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ThemeTest {

    /**
     * extra is appended right after the colors object and must begin with a comma: doc("a",
     * ",\"density\":3") gives {"version":1,"rev":"a","colors":{},"density":3}.
     */
    private fun doc(rev: String, extra: String = "", colors: String = "") =
        """{"version":1,"rev":"$rev","colors":{$colors}$extra}"""

    /**
     * Runs main-looper callbacks that fall due within the next 100 ms, such as a delayed provider
     * change.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Before
    fun reset() {
        AppTheme.currentTheme.value = null
    }

    @Test
    fun servedThemeAppliesOnStartAndChangesOnResumeAndWhileStarted() {
        val server = StandInServer("t").start()
        core.ApiClient.baseUrl = server.baseUrl
        val provider = ThemeProvider.install(ApplicationProvider.getApplicationContext())
        provider.serve(doc("1", colors = "\"accent\":\"#112233\""))
        // The app's own start: AppProviders loads the theme on its first composition.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        assertEquals("1", AppTheme.getTheme().rev)
        assertEquals(Color(0xFF112233), AppTheme.getTheme().accent)

        // Once the activity is stopped, the provider is no longer watched, so rev 2 is not
        // applied. The refresh on resume applies it at once, without idle.
        activity.pause().stop()
        provider.serve(doc("2"))
        idle()
        assertEquals("1", AppTheme.getTheme().rev)
        activity.start().resume()
        assertEquals("2", AppTheme.getTheme().rev)

        // While the activity is started, a served change is applied once the delayed callback
        // runs.
        provider.serve(doc("3"))
        idle()
        assertEquals("3", AppTheme.getTheme().rev)
        server.stop()
    }

    @Test
    fun rejectsOtherVersionsAndMissingColors() {
        // Version 2, a missing version, missing colors and malformed JSON are each rejected, and
        // the theme stays at the fallback.
        assertFalse(AppTheme.applyThemeJson("""{"version":2,"rev":"a","colors":{}}"""))
        assertFalse(AppTheme.applyThemeJson("""{"rev":"a","colors":{}}"""))
        assertFalse(AppTheme.applyThemeJson("""{"version":1,"rev":"a"}"""))
        assertFalse(AppTheme.applyThemeJson("{"))
        assertEquals("default", AppTheme.getTheme().rev)
    }

    @Test
    fun sameRevIsNotReapplied() {
        // A repeated rev still returns true but keeps the first colours; only a new rev replaces
        // them.
        assertTrue(AppTheme.applyThemeJson(doc("a", colors = "\"ink\":\"#010203\"")))
        assertTrue(AppTheme.applyThemeJson(doc("a", colors = "\"ink\":\"#040506\"")))
        assertEquals(Color(0xFF010203), AppTheme.getTheme().ink)
        assertTrue(AppTheme.applyThemeJson(doc("b", colors = "\"ink\":\"#040506\"")))
        assertEquals(Color(0xFF040506), AppTheme.getTheme().ink)
    }

    @Test
    fun clampsRadiiSpacingAndDensity() {
        // The assertions expect out-of-range values to be clamped. radii.xs is the fallback 4
        // times radiusScale 1.5, a negative medium radius ends at 0, and density 3 becomes 1.2.
        val t = AppTheme.parseTheme(doc("a", ""","radiusScale":1.5,"density":3,
            "shape":{"small":100,"medium":-4,"pill":80},"space":{"s":100,"m":-2}"""))!!
        assertEquals(72f, t.radii.sm)
        assertEquals(0f, t.radii.md)
        assertEquals(6f, t.radii.xs)
        assertEquals(48.dp, t.radii.pill)
        assertEquals(57.5f, t.spacing.sm)
        assertEquals(0f, t.spacing.md)
        assertEquals(19f, t.spacing.lg)
        assertEquals(1.2f, t.theme.density)

        // A density given as the string "Compact" brings md spacing below the fallback's 12, and a
        // document without a pill radius leaves pill null.
        val compact = AppTheme.parseTheme(doc("b", ""","density":"Compact","radiusScale":0.1"""))!!
        assertEquals(10f, compact.spacing.md)
        assertEquals(2f, compact.radii.xs)
        assertNull(compact.radii.pill)
    }

    @Test
    fun readsColoursWithoutHashAndForcesThemOpaque() {
        // A colour without '#' is still read, an 8-digit colour loses its alpha, an unreadable
        // name keeps the fallback, and series2 sets index 2.
        val t = AppTheme.parseTheme(doc("a",
            colors = "\"ink\":\"336699\",\"card\":\"#80336699\",\"line\":\"blue\",\"series2\":\"#ABCDEF\""))!!
        assertEquals(Color(0xFF336699), t.ink)
        assertEquals(Color(0xFF336699), t.card)
        assertEquals(ThemeSnapshot.fallback().line, t.line)
        assertEquals(Color(0xFFABCDEF), t.series[2])
    }
}
