/*
 * Builds a rounded-rectangle outline whose corners blend into the edges through extra cubic
 * segments instead of a plain circular arc. createOutline clamps the radius to half the shorter
 * side and derives one set of CornerMetrics shared by all four corners. It then walks the outline
 * clockwise from the top edge, calling appendCorner at each corner with a mapping that turns the
 * corner-local frame into place. A corner whose flag is false is left square because appendCorner
 * is skipped. equals and hashCode cover radius, smoothing and both flags.
 */
package app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/* Shape with smoothed corners; the top pair and the bottom pair of corners are rounded separately. */
class SmoothCornerShape(
    val radius: Dp,
    /**
     * Rounds the bottom pair of corners. The top pair is always rounded, and smoothing is fixed
     * at 0.6.
     */
    val endCorner: Boolean = true,
) : Shape {

    val smoothing: Float = 0.6f      /* 0 = circular arc … 1 = full squircle */

    val startCorner: Boolean = true

    /** Lengths along one corner's outline, in px. */
    class CornerMetrics(
        val leadLength: Float,
        val gapLength: Float,
        val handleOffset: Float,
        val pullDepth: Float,
        val cornerSize: Float,
        val arcRun: Float,
        val radius: Float,
        val arcAngle: Float,
    )

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val pixelWidth = size.width
        val pixelHeight = size.height
        val requestedRadius = with(density) { radius.toPx() }

        val maxPossibleRadius = Math.min(pixelWidth, pixelHeight) / 2.0f

        /**
         * A non-positive radius or an empty size gives a plain rectangle.
         */
        if (requestedRadius <= 0.0f || maxPossibleRadius <= 0.0f) {
            return Outline.Rectangle(Rect(0.0f, 0.0f, pixelWidth, pixelHeight))
        }
        val activeRadius = Math.min(requestedRadius, maxPossibleRadius).coerceAtLeast(0.0f)

        val cornerMetrics: CornerMetrics

        if (activeRadius <= 0.0f) {
            cornerMetrics = CornerMetrics(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 90.0f)
        } else {
            val k = smoothing.coerceIn(0.0f, 1.0f)

            // Caps smoothing so that (1 + k) × radius fits in half the shorter side. Worked
            // example at density 1: radius 16 on a 100 × 40 box gives maxPossibleRadius 20, so
            // kLimitByGap is 0.25 and smallerK is 0.25 instead of 0.6.
            val kLimitByGap = maxPossibleRadius / activeRadius - 1.0f
            val smallerK = Math.min(k, kLimitByGap).coerceAtLeast(0.0f)
            // How far one corner reaches along each edge; in the example min(25.6, 20) = 20.
            val extendedSize = Math.min((k + 1.0f) * activeRadius, maxPossibleRadius)
            // Smoothing eats into the circular arc: in the example 67.5 of the 90 degrees remain.
            val targetArcAngle = (1.0f - smallerK) * 90.0f

            // The arc is symmetric about the corner's diagonal, so its chord runs at 45 degrees
            // and each axis gets chord / √2 = √2 · r · sin(θ/2), about 12.57 in the example.
            val arcRun = (Math.sin(Math.toRadians(targetArcAngle / 2.0)) * activeRadius * Math.sqrt(2.0)).toFloat()

            val k2 = (Math.tan(Math.toRadians((90.0 - targetArcAngle) / 2.0 / 2.0)) * activeRadius).toFloat()

            val halfAngleDegrees = smallerK * 45.0
            val leadingOffset = (Math.cos(Math.toRadians(halfAngleDegrees)) * k2).toFloat()
            val backwardPullDepth = (Math.tan(Math.toRadians(halfAngleDegrees)) * leadingOffset).toFloat()

            // The gap is solved so that lead + gap + handleOffset + arcRun + pullDepth equals
            // cornerSize, with lead twice the gap, so each corner ends exactly on the next edge.
            // In the example, handleOffset ≈ 1.55 and pullDepth ≈ 0.31 leave gap ≈ 1.86 and lead ≈
            // 3.72.
            val sharedGapLen = (extendedSize - arcRun - leadingOffset - backwardPullDepth) / 3.0f
            val finalCornerStride = sharedGapLen * 2.0f

            cornerMetrics = CornerMetrics(finalCornerStride, sharedGapLen, leadingOffset, backwardPullDepth, extendedSize, arcRun, activeRadius, targetArcAngle)
        }

        val path = Path()

        val cornerSize = cornerMetrics.cornerSize
        val curveRadiusTl = if (startCorner) cornerSize else 0.0f
        val curveRadiusTr = if (startCorner) cornerSize else 0.0f
        val curveRadiusBr = if (endCorner) cornerSize else 0.0f
        val curveRadiusBl = if (endCorner) cornerSize else 0.0f

        /**
         * The path starts where the top-left corner will end, so the closing corner meets it.
         */
        path.moveTo(curveRadiusTl, 0.0f)

        path.lineTo(pixelWidth - curveRadiusTr, 0.0f)
        // Top-right corner mapping that passes (width − size + x, y).
        appendCorner(cornerMetrics, path, cornerSize, { x, y -> Offset(pixelWidth - cornerSize + x, y) }, startCorner)

        path.lineTo(pixelWidth, pixelHeight - curveRadiusBr)
        // Bottom-right corner mapping that passes (width − y, height − inset + x).
        appendCorner(cornerMetrics, path, cornerSize, { x, y -> Offset(pixelWidth - y, pixelHeight - cornerSize + x) }, endCorner)

        path.lineTo(curveRadiusBl, pixelHeight)
        // Bottom-left corner mapping that passes (size − x, height − y).
        appendCorner(cornerMetrics, path, cornerSize, { x, y -> Offset(cornerSize - x, pixelHeight - y) }, endCorner)

        path.lineTo(0.0f, curveRadiusTl)
        // Top-left corner mapping that passes (y, size − x).
        appendCorner(cornerMetrics, path, cornerSize, { x, y -> Offset(y, cornerSize - x) }, startCorner)

        path.close()

        return Outline.Generic(path)
    }

    companion object {
        /* Appends the three cubic segments of one corner; localToLayout maps corner-local points to layout offsets. */
        fun appendCorner(
            params: CornerMetrics,
            builder: Path,
            outerRadius: Float,
            localToLayout: (Float, Float) -> Offset,
            rounded: Boolean
        ) {
            if (!rounded) return

            // In the corner-local frame, x runs along the incoming edge and y runs toward the
            // outgoing one; the first cubic eases off the edge over lead and gap.
            val topLeft = localToLayout(params.leadLength, 0.0f)
            val topRight = localToLayout(params.leadLength + params.gapLength, 0.0f)
            val arcEnd = localToLayout(params.leadLength + params.gapLength + params.handleOffset, params.pullDepth)

            builder.cubicTo(topLeft.x, topLeft.y, topRight.x, topRight.y, arcEnd.x, arcEnd.y)

            // Circle centre in corner-local coordinates: (4, 16) in the example.
            val circleCenterX = outerRadius - params.radius
            val circleCenterY = params.radius

            val edgeStartX = params.leadLength + params.gapLength + params.handleOffset
            val edgeStartY = params.pullDepth

            val touchPointX = edgeStartX + params.arcRun
            val touchPointY = params.arcRun + edgeStartY

            // The usual cubic handle length for a circular arc of angle θ: 4/3 · tan(θ/4) · r.
            val handleLength = Math.tan(Math.toRadians(params.arcAngle.toDouble()) / 4.0).toFloat() * 1.3333334f * params.radius

            // normalOf of a radius vector is perpendicular to it, so these are the circle's
            // tangent directions at the arc's two ends.
            val normal1 = normalOf(circleCenterX, circleCenterY, edgeStartX, edgeStartY)
            val normal2 = normalOf(circleCenterX, circleCenterY, touchPointX, touchPointY)

            val controlPoint1 = localToLayout(normal1.x * handleLength + edgeStartX, normal1.y * handleLength + edgeStartY)
            val controlPoint2 = localToLayout(touchPointX - normal2.x * handleLength, touchPointY - normal2.y * handleLength)

            val curveEndPoint = localToLayout(touchPointX, touchPointY)

            builder.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, curveEndPoint.x, curveEndPoint.y)

            // The third cubic mirrors the first across the diagonal and lands on the outgoing edge
            // at local (cornerSize, cornerSize).
            val nextEdgeX = touchPointX + params.pullDepth

            val curveToControlPoint1 = localToLayout(nextEdgeX, touchPointY + params.handleOffset)
            val curveToControlPoint2 = localToLayout(nextEdgeX, touchPointY + params.gapLength + params.handleOffset)

            val finalCornerPoint = localToLayout(outerRadius, outerRadius)

            builder.cubicTo(curveToControlPoint1.x, curveToControlPoint1.y, curveToControlPoint2.x, curveToControlPoint2.y, finalCornerPoint.x, finalCornerPoint.y)
        }

        /* Unit normal of the segment from (fromX, fromY) to (toX, toY). */
        fun normalOf(fromX: Float, fromY: Float, toX: Float, toY: Float): Offset {
            val dirX = toX - fromX
            val dirY = toY - fromY
            // The floor keeps coincident points from dividing by zero.
            val segmentLength = Math.sqrt(((dirY * dirY) + (dirX * dirX)).toDouble()).toFloat().coerceAtLeast(1.0E-6f)
            return Offset(-dirY / segmentLength, dirX / segmentLength)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is SmoothCornerShape) return false

        // Compares the same four fields that hashCode mixes, so equal shapes hash alike.
        if (radius == other.radius && smoothing == other.smoothing) {
            return startCorner == other.startCorner && endCorner == other.endCorner
        }
        return false
    }

    override fun hashCode(): Int {
        val hash = radius.hashCode() * 31
        val hash2 = (smoothing.hashCode() + hash) * 31
        val hash3 = (startCorner.hashCode() + hash2) * 31

        return endCorner.hashCode() + hash3
    }
}
