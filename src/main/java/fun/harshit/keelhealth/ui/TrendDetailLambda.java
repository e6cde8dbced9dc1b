/*
 * One-argument callback whose kind picks the action: kind 0 formats a Double with a captured
 * Metric, and any other kind passes a Boolean and a j0_2 receiver to HealthHomeKt.updateSyncFlag.
 */
package fun.harshit.keelhealth.ui;

import F.j0_2;

import fun.harshit.keelhealth.data.Metric;

public final class TrendDetailLambda implements k2.c_2 {

    public final int kind;
    public final Object receiver;

    public TrendDetailLambda(int kind, Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                {
                    // Unboxing to a primitive double throws on null, unlike a plain cast to
                    // Double.
                    double number = (Double) value;
                    return HealthHomeKt$TrendsTab$detail$1$1$2.formatValue((Metric) receiver, number);
                }
            default:
                {
                    boolean flag = (Boolean) value;
                    return HealthHomeKt.updateSyncFlag((j0_2) receiver, flag);
                }
        }
    }
}
