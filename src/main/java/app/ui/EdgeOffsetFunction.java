/*
 * Builds an X.e_2 from two Float arguments and the stored start and end values, where the mode
 * picks which of two W.z.d calls computes the long inside it.
 */
package app.ui;

public final class EdgeOffsetFunction implements k2.e_2 {
    public final int mode;
    public final float startOffset;
    public final float endOffset;

    public EdgeOffsetFunction(float start, float end, int mode) {
        this.mode = mode;
        this.startOffset = start;
        this.endOffset = end;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        float a = (Float) first;
        float b = (Float) second;
        long offset;
        // A nonzero mode subtracts each argument from its own stored edge. Mode 0 adds (start
        // minus end) to the first argument and passes the second through unchanged.
        if (this.mode != 0) {
            offset = W.z.d(this.startOffset - a, this.endOffset - b);
        } else {
            offset = W.z.d(this.startOffset - this.endOffset + a, b);
        }
        return new X.e_2(offset);
    }
}
