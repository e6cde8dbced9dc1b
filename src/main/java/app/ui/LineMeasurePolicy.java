/*
 * Measures children one after another and records in a shared PathBuffer where the dividers
 * between them go. Each child is measured with constraints built from the incoming width, and the
 * running sum of each placeable's c gives every divider's offset. Per-child DividerData can hide a
 * divider or set its own spacing. The buffer's arrays and gate counter change only when the
 * divider layout changes, and placement is left to MeasureLambdas.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class LineMeasurePolicy implements n0.K_2 {
    public final PathBuffer state;
    public final float spacing;

    public LineMeasurePolicy(PathBuffer pathBuffer, float spacing) {
        this.state = pathBuffer;
        this.spacing = spacing;
    }

    @Override // n0.K_2
    public final n0.L_2 a(n0.M_2 scope, List list, long constraints) {
        int rowWidth = I0.b_2.h(constraints);
        // All children get the same constraints, built from rowWidth twice, 0 and
        // Integer.MAX_VALUE.
        long itemConstraints = m2.a_2.a(rowWidth, rowWidth, 0, Integer.MAX_VALUE);

        ArrayList placeables = new ArrayList(Y1.r_2.i0(list, 10));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            placeables.add(((n0.J_2) iterator.next()).a(itemConstraints));
        }

        int totalWidth2 = 0;
        Iterator iterator2 = placeables.iterator();
        while (iterator2.hasNext()) {
            totalWidth2 += ((n0.T_2) iterator2.next()).c;
        }

        ArrayList offsetList = new ArrayList();
        ArrayList insetList = new ArrayList();
        int acc = 0;
        int index = 0;
        // For example, three children with c of 40, 60 and 30 and no DividerData give offsets 40
        // and 100 and a total of 130; if the second child sets showDivider to false, only 40 is
        // kept.
        for (Object element : placeables) {
            int childIndex = index + 1;
            if (index < 0) {
                Y1.q_2.h0();
                throw null;
            }
            acc += ((n0.T_2) element).c;
            Object parentData = ((n0.J_2) list.get(index)).s();
            DividerData info = parentData instanceof DividerData ? (DividerData) parentData : null;

            // every child but the last gets a divider unless it opts out
            if (index < Y1.q_2.e0(placeables) && (info == null || info.showDivider)) {
                offsetList.add(Float.valueOf(acc));

                float spacingValue;
                // A DividerData spacing overrides the policy-wide spacing; either way, scope.N
                // converts the value before it is stored as an inset.
                if (info != null && info.spacing != null) {
                    spacingValue = info.spacing.b;
                } else {
                    spacingValue = this.spacing;
                }

                insetList.add(Float.valueOf(scope.N(spacingValue)));
            }
            index = childIndex;
        }

        float[] newOffsets = Y1.p_2.H0(offsetList);
        float[] newInsets = Y1.p_2.H0(insetList);
        PathBuffer state = this.state;
        // Because gate is bumped only when an array differs, identical remeasures leave the buffer
        // and its counter untouched.
        if (!Arrays.equals(newOffsets, state.dividerOffsets) || !Arrays.equals(newInsets, state.dividerInsets)) {
            state.dividerOffsets = newOffsets;
            state.dividerInsets = newInsets;
            F.p0_2 gate = state.gate;
            gate.i(gate.g() + 1);
        }

        MeasureLambdas block = new MeasureLambdas(4, placeables);
        // rowWidth and the summed c are the reported size, and MeasureLambdas gets the placeables
        // in measure order.
        return scope.E(rowWidth, totalWidth2, Y1.z.b, block);
    }
}
