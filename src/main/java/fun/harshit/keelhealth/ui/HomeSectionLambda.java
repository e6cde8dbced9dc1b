/*
 * One-argument callback over two captured objects: kinds 0 to 2 treat both as k2.c_2 and pass them
 * with the r.p_2 scope to the today, body or sleep slot invoker, while any other kind passes first
 * as a List and second as a Snapshot to insightsContent.
 */
package fun.harshit.keelhealth.ui;

import fun.harshit.keelhealth.data.Snapshot;

import java.util.List;

import r.p_2;

public final class HomeSectionLambda implements k2.c_2 {

    public final Object first;
    public final int kind;
    public final Object second;

    public HomeSectionLambda(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        // Scope is cast before the switch, so a wrong value type fails whichever branch kind
        // picks.
        p_2 scope = (p_2) value;
        switch (kind) {
            case 0:
                return HealthHomeKt.invokeTodaySlots((k2.c_2) first, (k2.c_2) second, scope);
            case 1:
                return HealthHomeKt.invokeBodySlots((k2.c_2) first, (k2.c_2) second, scope);
            case 2:
                return HealthHomeKt.invokeSleepSlots((k2.c_2) first, (k2.c_2) second, scope);
            default:
                return HealthHomeKt.insightsContent((List) first, (Snapshot) second, scope);
        }
    }
}
