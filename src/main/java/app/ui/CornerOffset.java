/*
 * Maps a corner-local point to an offset for the corner that SmoothCornerShape draws after the
 * edge at pixelWidth.
 */
package app.ui;

public final class CornerOffset implements k2.e_2 {

    public final float width;
    public final float height;
    public final float inset;

    public CornerOffset(float w, float h, float r) {
        this.width = w;
        this.height = h;
        this.inset = r;
    }

    @Override public final Object invoke(Object localX, Object localY) {
        // Local (0, 0) gives (width, height − inset), and local (inset, inset) gives (width −
        // inset, height).
        long offsetVal = W.z.d(this.width - (Float) localY, this.height - this.inset + (Float) localX);
        return new X.e_2(offsetVal);
    }
}
