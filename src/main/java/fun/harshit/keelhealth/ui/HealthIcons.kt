package `fun`.harshit.keelhealth.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp
import app.ui.PhosphorIcon

/**
 * Self-contained health glyphs, kept as plain path definitions.
 */
object HealthIcons {

    /**
     * Each glyph is parsed on first read, and the same ImageVector is reused afterwards. Kotlin's
     * default lazy is synchronized, so concurrent first reads build it only once.
     */
    val Moon: ImageVector by lazy {
        glyph(
            "moon",
            "M20.5 14.2A8.6 8.6 0 0 1 9.8 3.5a8.6 8.6 0 1 0 10.7 10.7z",
        )
    }

    val Steps: ImageVector by lazy {
        glyph(
            "steps",
            "M8.5 3C6.6 3 5.2 5.3 5.2 8.2c0 2.2.9 3.8 2 4.5.3 1.1.4 2.1.5 3.1h2.3c0-1.1.1-2.1.4-3.2 1-.8 1.8-2.3 1.8-4.4C12.2 5.2 10.6 3 8.5 3zM7.8 18.2h2.5v2.3c0 .6-.5 1.1-1.2 1.1S7.8 21 7.8 20.5zM15.5 8c-1.7 0-3 1.9-3 4.3 0 1.8.8 3.1 1.8 3.8.3.9.4 1.8.4 2.7h2.1c0-1 .1-1.8.4-2.8 1-.7 1.7-2 1.7-3.7 0-2.4-1.4-4.3-3.4-4.3z",
        )
    }

    val Flame: ImageVector by lazy {
        glyph(
            "flame",
            "M12.5 2c.6 3.2-.6 4.7-2.1 6.5C9 10.2 7.5 12 7.5 15a5 5 0 0 0 10 0c0-2.2-1-3.8-2-5.2-.3 1.5-1 2.4-2 2.9.9-2.9.9-6.4-1-10.7z",
        )
    }

    val Dumbbell: ImageVector by lazy {
        glyph(
            "dumbbell",
            "M2.5 9.5h1.8v5H2.5zM4.3 7.5h2.2v9H4.3zM6.5 11h11v2h-11zM17.5 7.5h2.2v9h-2.2zM19.7 9.5h1.8v5h-1.8z",
        )
    }

    val Gauge: ImageVector by lazy {
        glyph(
            "gauge",
            "M12 3a9 9 0 1 0 0 18 9 9 0 0 0 0-18zm0 2a7 7 0 1 1 0 14 7 7 0 0 1 0-14zM11 8h2v4.6l2.4 2.4-1.4 1.4-3-3z",
            evenOdd = false,
        )
    }

    // Builds a 24x24 vector from a single path filled with black.
    private fun glyph(name: String, d: String, evenOdd: Boolean = false): ImageVector =
        ImageVector.Builder(
            name = "kh-$name",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Coordinates are in the 24x24 viewport, and with a 24.dp default size one unit draws
            // as 1dp, so the gauge circle of radius 9 spans 18dp. The vector name gets a kh-
            // prefix, so "moon" becomes "kh-moon".
            addPath(
                pathData = PathParser().parsePathString(d).toNodes(),
                fill = SolidColor(Color.Black),
                pathFillType = if (evenOdd) PathFillType.EvenOdd else PathFillType.NonZero,
            )
        }.build()
}

// Placeholder art (no artwork ships for these): one solid shape each in a 256-unit viewport, a
// different shape wherever two sit side by side.
private const val CIRCLE = "M128 28a100 100 0 1 1 0 200a100 100 0 1 1 0-200z"
private const val SQUARE = "M44 44h168v168H44z"
private const val TRIANGLE = "M128 28L232 220H24z"
private const val DIAMOND = "M128 20L236 128L128 236L20 128z"
private const val HEART = "M128 228L36 136a52 52 0 0 1 92-72a52 52 0 0 1 92 72z"
private const val HEXAGON = "M128 24L218 76v104l-90 52l-90-52V76z"
private const val DROP = "M128 24C128 24 48 112 48 160a80 80 0 0 0 160 0c0-48-80-136-80-136z"

/** One placeholder picture, built on first use. */
class Art(name: String, d: String) {
    private val vector by lazy { PhosphorIcon.buildVector(name, d, false) }
    fun icon(): ImageVector = vector
}

/** The bottom bar's glyphs for Today, Trends, Body and Insights (Sleep has the moon). */
object Glyphs {
    val today = PhosphorIcon("today", CIRCLE, CIRCLE)
    val trends = PhosphorIcon("trends", TRIANGLE, TRIANGLE)
    val body = PhosphorIcon("body", SQUARE, SQUARE)
    val insights = PhosphorIcon("insights", DIAMOND, DIAMOND)
}

object Glyph {
    /** The dot that a status row tints. */
    object Status { val filled: ImageVector by lazy { PhosphorIcon.buildVector("status", CIRCLE, false) } }
}

/** The empty states' pictures. */
object Illustrations {
    val Empty = Art("empty", CIRCLE)
    val Trends = Art("trends", TRIANGLE)
    val Compare = Art("compare", DIAMOND)
}

object IconSet {
    val heart = Art("heart", HEART)
}

val nutritionIcon: ImageVector by lazy { PhosphorIcon.buildVector("nutrition", HEXAGON, false) }

val macroIcon: ImageVector by lazy { PhosphorIcon.buildVector("macro", DROP, false) }
