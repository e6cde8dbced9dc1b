/*
 * Maps a corner-local point for SmoothCornerShape's last corner: the first component is localY,
 * the second is size − localX, so local (0, 0) gives (0, size).
 */
package app.ui;

public final class RadiusOffset implements k2.e_2 {

    public final float size;

    public RadiusOffset(float size) {
        this.size = size;
    }

    @Override public final Object invoke(Object localX, Object localY) {
        float x = (Float) localX;
        return new X.e_2(W.z.d((Float) localY, this.size - x));
    }
}
