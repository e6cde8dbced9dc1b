/*
 * Measure function that measures the child with a width of at least M(Integer.MAX_VALUE). It
 * reports a width that p1.I_2.p bounds by the constraint values j and max(j, h).
 */
package app.ui;

public final class TextLayoutFunction implements k2.f_2 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        n0.M_2 measureScope = (n0.M_2) obj;
        n0.J_2 measurable = (n0.J_2) obj2;
        I0.b_2 constraints = (I0.b_2) obj3;
        int intrinsicWidth = measurable.M(Integer.MAX_VALUE);
        boolean bounded = I0.b_2.d(constraints.a);
        long value = constraints.a;
        // When I0.b_2.d(constraints) is true, width is the larger of the M value and I0.b_2.h.
        // Otherwise it is the M value alone.
        int width = bounded ? Math.max(intrinsicWidth, I0.b_2.h(value)) : intrinsicWidth;
        long packed = constraints.a;
        n0.T_2 placeable = measurable.a(I0.b_2.a(packed, Math.min(I0.b_2.j(packed), width), width, 0, 0, 12));
        int placeableWidth = placeable.b;
        int minWidth = I0.b_2.j(value);
        int clamp = p1.I_2.p(placeableWidth, minWidth, Math.max(minWidth, I0.b_2.h(value)));
        int height = placeable.c;
        LayoutBlock layoutBlock = new LayoutBlock(2, placeable);
        return measureScope.E(clamp, height, Y1.z.b, layoutBlock);
    }
}
