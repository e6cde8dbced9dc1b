/*
 * One-argument callback that passes the captured Snapshot and an r.p_2 scope to a header builder:
 * kind 0 to sleepTabHeader, kind 1 to trendsTabHeader, and any other kind to bodyTabHeader.
 */
package fun.harshit.keelhealth.ui;

import fun.harshit.keelhealth.data.Snapshot;

import r.p_2;

public final class HealthHomeLambda implements k2.c_2 {

    public final int kind;
    public final Snapshot snapshot;

    public HealthHomeLambda(Snapshot snapshot, int kind) {
        this.kind = kind;
        this.snapshot = snapshot;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // The value must be an r.p_2 or null, or the cast throws.
                return HealthHomeKt.sleepTabHeader(snapshot, (p_2) value);
            case 1:
                return HealthHomeKt.trendsTabHeader(snapshot, (p_2) value);
            default:
                return HealthHomeKt.bodyTabHeader(snapshot, (p_2) value);
        }
    }
}
