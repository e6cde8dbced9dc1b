/*
 * Holds two reassignable float arrays, both starting empty, plus a final gate.
 */
package app.ui;

public final class PathBuffer {

    public float[] dividerOffsets = new float[0];
    public float[] dividerInsets = new float[0];
    public final F.p0_2 gate = F.d_2.E(0);
}
