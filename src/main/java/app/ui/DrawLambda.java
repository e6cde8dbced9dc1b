/*
 * One function object with two behaviours, chosen by the constructor used. Variant 0 draws
 * gradient rectangles at the start and end edges of a drawing area, each only when a check on the
 * stored state passes. Variant 1 sets two layer values from an animated float. The shared distance
 * field is the gradient width in the first case and a multiplier in the second, and state is cast
 * back to the type its constructor accepted.
 */
package app.ui;

public final class DrawLambda implements k2.c_2 {
    public final int variant;
    public final float distance;
    public final Object state;

    public DrawLambda(float distance, n.l0_2 state) {
        this.variant = 0;
        this.distance = distance;
        this.state = state;
    }

    public DrawLambda(m.d_2 state, float distance) {
        this.variant = 1;
        this.state = state;
        this.distance = distance;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                p0.I_2 drawScope = (p0.I_2) (a0.c_2) obj;
                drawScope.a();
                // The distance is converted through drawScope.N once, so both rectangles share
                // this width.
                float fadeWidth = drawScope.N(this.distance);
                n.l0_2 scrollState = (n.l0_2) this.state;
                boolean showStart = scrollState.d();
                a0.f_2 canvasScope = drawScope.b;
                // fade at the start edge
                if (showStart) {
                    Y.r_2 brushes = Y.s_2.Companion;
                    Y.A[] colors = new Y.A[2];
                    long firstColor = Y.A.f;
                    colors[0] = new Y.A(firstColor);
                    long secondColor = Y.A.b;
                    colors[1] = new Y.A(secondColor);
                    // The gradient runs from Y.A.f to Y.A.b across 0 to fadeWidth, and the
                    // rectangle is drawn at offset 0L.
                    Y.S_2 brush = Y.r_2.a(brushes, Y1.q_2.f0(colors), 0.0F, fadeWidth);
                    long size = W.x_2.d(fadeWidth, X.k_2.b(canvasScope.g()));
                    a0.f_2.r0(drawScope, brush, 0L, size, 0.0F, null, 6, 58);
                }
                // fade at the end edge
                if (scrollState.b()) {
                    Y.r_2 brushes = Y.s_2.Companion;
                    Y.A[] colors = new Y.A[2];
                    long firstColor = Y.A.b;
                    colors[0] = new Y.A(firstColor);
                    long secondColor = Y.A.f;
                    colors[1] = new Y.A(secondColor);
                    // Mirrors the start case with the colours reversed. The gradient spans from
                    // X.k_2.d of the canvas size minus fadeWidth up to X.k_2.d itself: with a
                    // value of 300 and fadeWidth 24, it covers 276 to 300 and the rectangle is
                    // offset to 276.
                    Y.S_2 brush = Y.r_2.a(brushes, Y1.q_2.f0(colors), X.k_2.d(canvasScope.g()) - fadeWidth, X.k_2.d(canvasScope.g()));
                    long offset = W.z.d(X.k_2.d(canvasScope.g()) - fadeWidth, 0.0F);
                    long size = W.x_2.d(fadeWidth, X.k_2.b(canvasScope.g()));
                    a0.f_2.r0(drawScope, brush, offset, size, 0.0F, null, 6, 56);
                }
                return X1.G_2.a;
            }
            default: {
                Y.k0_2 layerScope = (Y.k0_2) obj;
                // state.d() is read as a Number. The first layer call gets it through p1.I_2.o
                // with bounds 0 and 1, and w gets distance scaled by one minus p1.I_2.m of the
                // value and 1.
                float floatValue = ((Number) ((m.d_2) this.state).d()).floatValue();
                layerScope.a(p1.I_2.o(floatValue, 0.0F, 1.0F));
                layerScope.w((1.0F - p1.I_2.m(floatValue, 1.0F)) * this.distance);
                return X1.G_2.a;
            }
        }
    }
}
