/*
 * Supplies the check and warning icons and a general builder for 24 by 24 vector icons. checkIcon
 * and warningIcon each prefer whatever IconLookup resolves for their key. Only when that is null
 * do they fall back to a rounded vector built by roundedIcon and kept in a private cache field.
 * The lookup runs again on every call, so the result follows the icon pack setting. buildIcon
 * turns SVG path strings into a filled or stroked icon.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * Holds the design icon builder and the rounded Check and Warning vectors.
 */
object Icons {
    private var checkCache: ImageVector? = null
    private var warningCache: ImageVector? = null

    fun checkIcon(): ImageVector {
        // Null when the icon pack is off or has no glyph for the key.
        val registered = IconLookup.find("Check")
        if (registered != null) {
            return registered
        }
        // Built once and then reused from checkCache on later calls.
        val cached = checkCache
        if (cached != null) {
            return cached
        }
        // Coordinates are in the 24 by 24 viewport set by roundedIcon.
        val built = roundedIcon("Rounded.Check") {
            moveTo(9.0f, 16.17f)
            lineTo(5.53f, 12.7f)
            curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
            curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
            lineToRelative(4.18f, 4.18f)
            curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
            lineTo(20.29f, 7.71f)
            curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
            curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
            lineTo(9.0f, 16.17f)
            close()
        }
        // Stored so later fallback calls skip rebuilding the path.
        checkCache = built
        return built
    }

    fun warningIcon(): ImageVector {
        val registered = IconLookup.find("Warning")
        if (registered != null) {
            return registered
        }
        // Cached separately from the check icon, in warningCache.
        val cached = warningCache
        if (cached != null) {
            return cached
        }
        val built = roundedIcon("Rounded.Warning") {
            moveTo(4.47f, 21.0f)
            horizontalLineToRelative(15.06f)
            curveToRelative(1.54f, 0.0f, 2.5f, -1.67f, 1.73f, -3.0f)
            lineTo(13.73f, 4.99f)
            curveToRelative(-0.77f, -1.33f, -2.69f, -1.33f, -3.46f, 0.0f)
            lineTo(2.74f, 18.0f)
            curveToRelative(-0.77f, 1.33f, 0.19f, 3.0f, 1.73f, 3.0f)
            close()
            // The warning mark is made of two subpaths, a rounded bar and a square dot, each closed
            // with close().
            moveTo(12.0f, 14.0f)
            curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
            verticalLineToRelative(-2.0f)
            curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
            reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
            verticalLineToRelative(2.0f)
            curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
            close()
            moveTo(13.0f, 18.0f)
            horizontalLineToRelative(-2.0f)
            verticalLineToRelative(-2.0f)
            horizontalLineToRelative(2.0f)
            verticalLineToRelative(2.0f)
            close()
        }
        warningCache = built
        return built
    }

    /**
     * Fills the path with solid black in a 24-unit square viewport drawn at 24dp, using the
     * default NonZero fill rule.
     */
    private fun roundedIcon(name: String, path: PathBuilder.() -> Unit): ImageVector =
        ImageVector.Builder(name, 24.0.dp, 24.0.dp, 24.0f, 24.0f).addPath(
            PathBuilder().apply(path).nodes, fill = SolidColor(Color.Black), strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Bevel,
        ).build()

    // The trailing parameters have defaults: evenOdd false, strokeWidth 2 and no extra path.
    fun buildIcon(name: String, pathData: String, filled: Boolean, evenOdd: Boolean = false, strokeWidth: Float = 2.0f, extraPathData: String? = null): ImageVector {
        // Same 24dp size and 24-unit viewport as roundedIcon, so path data must be written for a
        // 24 by 24 grid.
        val builder = ImageVector.Builder(name, 24.0.dp, 24.0.dp, 24.0f, 24.0f)
        if (filled) {
            var fillType = PathFillType.NonZero
            // The fill rule only affects the filled branch; a stroked path ignores evenOdd.
            if (evenOdd) {
                fillType = PathFillType.EvenOdd
            }
            builder.addPath(addPathNodes(pathData), fillType, fill = SolidColor(Color.Black))
        } else {
            // Outline style: the path is stroked, not filled, at strokeWidth units of the 24-unit
            // grid, with round caps and joins.
            builder.addPath(addPathNodes(pathData), stroke = SolidColor(Color.Black), strokeLineWidth = strokeWidth, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round)
        }
        // The extra path is always stroked, even when the main path is filled, so one icon can
        // pair a solid shape with line detail drawn at the same width.
        if (extraPathData != null) {
            builder.addPath(addPathNodes(extraPathData), stroke = SolidColor(Color.Black), strokeLineWidth = strokeWidth, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round)
        }
        return builder.build()
    }
}
