/*
 * Zero-argument callback over a shared j0_2 state: kinds 0 and 1 pass a Metric receiver to two
 * separate TrendsTab onMetricClick handlers, and any other kind passes a k2.c_2 receiver to
 * SyncSheet's onSyncOff.
 */
package fun.harshit.keelhealth.ui;

import F.j0_2;

import fun.harshit.keelhealth.data.Metric;

public final class TrendsSyncLambda implements k2.a_2 {

    public final j0_2 state;
    public final int kind;
    /**
     * The receiver's type depends on kind, and a mismatch throws ClassCastException.
     */
    public final Object receiver;

    public TrendsSyncLambda(Object receiver, j0_2 state, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return HealthHomeKt$TrendsTab$3$1$1$1$1.onMetricClick((Metric) receiver, state);
            case 1:
                return HealthHomeKt$TrendsTab$5$1$1$1.onMetricClick((Metric) receiver, state);
            default:
                return HealthHomeKt$SyncSheet$2.onSyncOff((k2.c_2) receiver, state);
        }
    }
}
