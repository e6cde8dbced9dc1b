/*
 * One-argument callback whose kind routes the same three captured objects (items, source, extra)
 * to one of three builders. Kind 0 passes an X.e_2 position to TrendChart's selectFromPosition,
 * kind 1 passes a DayRow and PlanRec to HealthHomeKt.bodyFoodContent, and any other kind passes a
 * Snapshot to sleepRightColumn.
 */
package fun.harshit.keelhealth.ui;

import F.h0_2;

import fun.harshit.keelhealth.data.DayRow;
import fun.harshit.keelhealth.data.PlanRec;
import fun.harshit.keelhealth.data.Snapshot;

import java.util.ArrayList;
import java.util.List;

import r.p_2;

public final class ChartLambda implements k2.c_2 {

    public final Object items;
    public final int kind;
    public final Object source;
    public final Object extra;

    /**
     * Fixes kind to 2, so invoke takes the default branch, which expects exactly this Snapshot
     * source.
     */
    public ChartLambda(Snapshot source, List items, List extra) {
        kind = 2;
        this.source = source;
        this.items = items;
        this.extra = extra;
    }

    public ChartLambda(Object items, Object source, Object extra, int kind) {
        this.kind = kind;
        this.items = items;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                {
                    X.e_2 position = (X.e_2) value;
                    return HealthKitKt$TrendChart$2$1.selectFromPosition((List) this.items,
                            (k2.c_2) source, (h0_2) this.extra, position);
                }
            case 1:
                {
                    // Here extra must be an ArrayList, not just any List, or the cast throws.
                    ArrayList extra = (ArrayList) this.extra;
                    p_2 scope = (p_2) value;
                    return HealthHomeKt.bodyFoodContent((DayRow) this.items, (PlanRec) source, extra, scope);
                }
            default:
                {
                    p_2 scope = (p_2) value;
                    List items = (List) this.items;
                    return HealthHomeKt.sleepRightColumn((Snapshot) source, items, (List) this.extra, scope);
                }
        }
    }
}
