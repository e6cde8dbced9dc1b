/*
 * Two-argument callback that takes a j0.r_2 offset and a Float scale and forwards them, with the
 * captured items, callback and h0_2 state, to TrendChart's selectFromOffset.
 */
package fun.harshit.keelhealth.ui;

import F.h0_2;

import java.util.List;

public final class TrendChartLambda implements k2.e_2 {

    public final List items;
    public final h0_2 state;
    public final k2.c_2 callback;

    public TrendChartLambda(List items, k2.c_2 callback, h0_2 state) {
        this.items = items;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        j0.r_2 offset = (j0.r_2) first;
        // A null second throws on unboxing to float.
        float scale = (Float) second;
        k2.c_2 callback = this.callback;
        h0_2 state = this.state;
        return HealthKitKt$TrendChart$3$1.selectFromOffset(items, callback, state, offset, scale);
    }
}
