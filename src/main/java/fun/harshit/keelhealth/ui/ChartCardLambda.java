/*
 * One-argument callback over a shared h0_2 palette whose kind picks the action: kinds 0, 1 and 2
 * unbox an Integer index and pass it with palette to setSelectedIndex, setRangeDays or
 * setSelectedTab, while any other kind passes a q_2 value to HealthKitKt.updateWidth.
 */
package fun.harshit.keelhealth.ui;

import F.h0_2;

import I0.q_2;

public final class ChartCardLambda implements k2.c_2 {

    public final int kind;
    public final h0_2 palette;

    public ChartCardLambda(h0_2 palette, int kind) {
        this.kind = kind;
        this.palette = palette;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                {
                    // Unboxing throws NullPointerException if value is null.
                    int index = (Integer) value;
                    return HealthHomeKt$ChartCard$1.setSelectedIndex(this.palette, index);
                }
            case 1:
                {
                    int index = (Integer) value;
                    return HealthHomeKt$TrendsTab$detail$1$1$1.setRangeDays(this.palette, index);
                }
            case 2:
                {
                    int index = (Integer) value;
                    return HealthHomeKt.setSelectedTab(this.palette, index);
                }
            default:
                return HealthKitKt.updateWidth(this.palette, (q_2) value);
        }
    }
}
