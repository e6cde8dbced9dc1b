/*
 * Builds a closed outline for a given size whose corners blend a circular arc into the straight
 * edges through extra cubic segments. e first works out the corner geometry once from the radius
 * and the smoothing. It then traces the four edges and appends each corner through appendCorner,
 * passing a mapper that turns one shared corner-local frame into layout positions. normalOf gives
 * the tangent directions for the arc, and equals and hashCode both use the radius, the smoothing
 * and the two corner flags.
 */
package app.ui;

/* Shape with smoothed corners; the top pair and the bottom pair of corners are rounded separately. */
public final class SmoothCornerShape implements Y.o0_2 {

    public final float radius;
    public final float smoothing;      /* 0 = circular arc … 1 = full squircle */

    public final boolean startCorner;
    public final boolean endCorner;

    /**
     * Only bit 8 of flags is read, to set endCorner; smoothing is always 0.6 and startCorner is
     * always true.
     */
    public SmoothCornerShape(float radius, int flags) {
        boolean endCorner = (flags & 8) != 0;
        this.radius = radius;
        this.smoothing = 0.6f;
        this.startCorner = true;
        this.endCorner = endCorner;
    }

    @Override
    public final Y.Y_2 e(long size, I0.r_2 layoutDirection, I0.c_2 density) {
        float pixelWidth = X.k_2.d(size);
        float pixelHeight = X.k_2.b(size);
        float requestedRadius = density.N(this.radius);

        // Half the smaller side caps the radius so that corners on opposite sides cannot overlap;
        // a 100 by 60 size allows 30.
        float maxPossibleRadius = Math.min(pixelWidth, pixelHeight) / 2.0f;

        // A non-positive radius or an empty size skips the corner maths and returns an outline
        // built from the bounds 0, 0, pixelWidth, pixelHeight.
        if (requestedRadius <= 0.0f || maxPossibleRadius <= 0.0f) {
            return new Y.W_2(new X.g_2(0.0f, 0.0f, pixelWidth, pixelHeight));
        }
        float activeRadius = p1.I_2.l(Math.min(requestedRadius, maxPossibleRadius), 0.0f);

        CornerMetrics cornerMetrics;

        if (activeRadius <= 0.0f) {
            cornerMetrics = new CornerMetrics(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 90.0f);
        } else {
            float k = p1.I_2.o(this.smoothing, 0.0f, 1.0f);

            // Shows how far past its radius a corner may reach before it hits the cap, and bounds
            // smallerK: radius 20 with a cap of 30 gives 0.5.
            float kLimitByGap = maxPossibleRadius / activeRadius - 1.0f;
            float smallerK = p1.I_2.l(Math.min(k, kLimitByGap), 0.0f);
            float extendedSize = Math.min((k + 1.0f) * activeRadius, maxPossibleRadius);
            float targetArcAngle = (1.0f - smallerK) * 90.0f;

            // Take requestedRadius 20, a cap of 30, k as 0.6 and smallerK as 0.5: extendedSize is
            // 30, the angle is 45, arcRun ≈ 10.82, k2 ≈ 3.98, leadingOffset ≈ 3.68,
            // backwardPullDepth ≈ 1.52, sharedGapLen ≈ 4.66 and finalCornerStride ≈ 9.32.
            float arcRun = (float) (Math.sin(Math.toRadians(targetArcAngle / 2.0f)) * ((double) activeRadius) * Math.sqrt(2.0d));

            float k2 = (float) (Math.tan(Math.toRadians((90.0f - targetArcAngle) / 2.0f / 2.0f)) * ((double) activeRadius));

            double halfAngleDegrees = smallerK * 45.0f;
            float leadingOffset = (float) (Math.cos(Math.toRadians(halfAngleDegrees)) * k2);
            float backwardPullDepth = (float) (Math.tan(Math.toRadians(halfAngleDegrees)) * leadingOffset);

            // Whatever remains of extendedSize after the arc, the lead and the pull is split in
            // three: one share for the gap and two for the stride.
            float sharedGapLen = (extendedSize - arcRun - leadingOffset - backwardPullDepth) / 3.0f;
            float finalCornerStride = sharedGapLen * 2.0f;

            cornerMetrics = new CornerMetrics(finalCornerStride, sharedGapLen, leadingOffset, backwardPullDepth, extendedSize, arcRun, activeRadius, targetArcAngle);
        }

        Y.j_2 path = Y.i0_2.g();

        float cornerSize = cornerMetrics.cornerSize;
        // A corner whose flag is off gets 0 here, so its straight edge runs all the way to the
        // bounding corner and appendCorner adds nothing.
        float curveRadiusTl = this.startCorner ? cornerSize : 0.0f;
        float curveRadiusTr = this.startCorner ? cornerSize : 0.0f;
        float curveRadiusBr = this.endCorner ? cornerSize : 0.0f;
        float curveRadiusBl = this.endCorner ? cornerSize : 0.0f;

        path.a.moveTo(curveRadiusTl, 0.0f);

        // The edges run along y = 0, then x = pixelWidth, then y = pixelHeight, then x = 0, and
        // each is followed by the corner it leads into.
        path.e(pixelWidth - curveRadiusTr, 0.0f);
        appendCorner(cornerMetrics, path, cornerSize, new EdgeOffsetFunction(pixelWidth, cornerSize, 0), this.startCorner);

        path.e(pixelWidth, pixelHeight - curveRadiusBr);
        appendCorner(cornerMetrics, path, cornerSize, new CornerOffset(pixelWidth, pixelHeight, cornerSize), this.endCorner);

        path.e(curveRadiusBl, pixelHeight);
        appendCorner(cornerMetrics, path, cornerSize, new EdgeOffsetFunction(cornerSize, pixelHeight, 1), this.endCorner);

        path.e(0.0f, curveRadiusTl);
        appendCorner(cornerMetrics, path, cornerSize, new RadiusOffset(cornerSize), this.startCorner);

        path.a.close();

        return new Y.V_2(path);
    }

    /* Appends the three cubic segments of one corner; localToLayout maps corner-local points to layout offsets. */
    public static final void appendCorner(
            CornerMetrics params,
            Y.j_2 builder,
            float outerRadius,
            k2.e_2 localToLayout,
            boolean rounded
    ) {
        // When rounded is false nothing is appended, so the preceding line ends at a sharp corner.
        if (!rounded) return;

        long topLeft = ((X.e_2) localToLayout.invoke(params.leadLength, 0.0f)).a;
        long topRight = ((X.e_2) localToLayout.invoke(params.leadLength + params.gapLength, 0.0f)).a;
        long arcEnd = ((X.e_2) localToLayout.invoke(params.leadLength + params.gapLength + params.handleOffset, params.pullDepth)).a;

        // The first cubic runs along the local x-axis and ends where the arc begins, at the same
        // point later named edgeStart.
        builder.c(X.e_2.d(topLeft), X.e_2.e(topLeft), X.e_2.d(topRight), X.e_2.e(topRight), X.e_2.d(arcEnd), X.e_2.e(arcEnd));

        float circleCenterX = outerRadius - params.radius;
        float circleCenterY = params.radius;

        float edgeStartX = params.leadLength + params.gapLength + params.handleOffset;
        float edgeStartY = params.pullDepth;

        float touchPointX = edgeStartX + params.arcRun;
        float touchPointY = params.arcRun + edgeStartY;

        // This is the standard cubic approximation of a circular arc, 4/3 · tan(angle/4) · radius:
        // an angle of 45 with radius 20 gives about 5.30.
        float handleLength = (float) Math.tan((float) Math.toRadians(params.arcAngle) / 4.0f) * 1.3333334f * params.radius;

        // A normal of a centre-to-point segment is perpendicular to the radius, so it is the
        // circle's tangent at that point and sets the direction of each handle.
        long normal1 = normalOf(circleCenterX, circleCenterY, edgeStartX, edgeStartY);
        long normal2 = normalOf(circleCenterX, circleCenterY, touchPointX, touchPointY);

        long controlPoint1 = ((X.e_2) localToLayout.invoke(X.e_2.d(normal1) * handleLength + edgeStartX, X.e_2.e(normal1) * handleLength + edgeStartY)).a;
        long controlPoint2 = ((X.e_2) localToLayout.invoke(touchPointX - X.e_2.d(normal2) * handleLength, touchPointY - X.e_2.e(normal2) * handleLength)).a;

        long curveEndPoint = ((X.e_2) localToLayout.invoke(touchPointX, touchPointY)).a;

        builder.c(X.e_2.d(controlPoint1), X.e_2.e(controlPoint1), X.e_2.d(controlPoint2), X.e_2.e(controlPoint2), X.e_2.d(curveEndPoint), X.e_2.e(curveEndPoint));

        float cornerX = outerRadius;
        float cornerY = outerRadius;

        float nextEdgeX = touchPointX + params.pullDepth;

        // The last cubic mirrors the first: it shifts by pullDepth across and steps handleOffset
        // and gapLength along the local y-axis, ending at (outerRadius, outerRadius).
        long curveToControlPoint1 = ((X.e_2) localToLayout.invoke(nextEdgeX, touchPointY + params.handleOffset)).a;
        long curveToControlPoint2 = ((X.e_2) localToLayout.invoke(nextEdgeX, touchPointY + params.gapLength + params.handleOffset)).a;

        long finalCornerPoint = ((X.e_2) localToLayout.invoke(cornerX, cornerY)).a;

        builder.c(X.e_2.d(curveToControlPoint1), X.e_2.e(curveToControlPoint1), X.e_2.d(curveToControlPoint2), X.e_2.e(curveToControlPoint2), X.e_2.d(finalCornerPoint), X.e_2.e(finalCornerPoint));
    }

    /* Unit normal of the segment from (fromX, fromY) to (toX, toY). */
    public static final long normalOf(float fromX, float fromY, float toX, float toY) {
        float dirX = toX - fromX;
        float dirY = toY - fromY;
        // Turns the direction a quarter turn and divides by segmentLength: from (0, 0) to (3, 4)
        // the square root is 5, and with segmentLength 5 the components are -0.8 and 0.6.
        float segmentLength = p1.I_2.l((float) Math.sqrt((dirY * dirY) + (dirX * dirX)), 1.0E-6f);
        return W.z.d(-dirY / segmentLength, dirX / segmentLength);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof SmoothCornerShape that)) return false;

        float otherRadius = that.radius;
        // The radius is compared through I0.g_2.a and the smoothing with plain float equality;
        // after that both corner flags must match.
        if (I0.g_2.a(this.radius, otherRadius) && this.smoothing == that.smoothing) {
            return this.startCorner == that.startCorner && this.endCorner == that.endCorner;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds in radius, smoothing, startCorner and endCorner with a factor of 31, the same
        // fields that equals compares.
        int hash = Float.hashCode(this.radius) * 31;
        int hash2 = F.n_2.b(this.smoothing, hash, 31);
        int hash3 = F.n_2.g(this.startCorner, hash2, 31);

        return Boolean.hashCode(this.endCorner) + hash3;
    }
}
