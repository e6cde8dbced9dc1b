/*
 * Zero-argument callback over a shared j0_2 state: kind 0 calls HealthHomeKt.openSyncSheet, any
 * other kind calls closeSyncSheet, so the same state object backs both actions.
 */
package fun.harshit.keelhealth.ui;

import F.j0_2;

public final class HeaderLambda implements k2.a_2 {

    public final j0_2 state;
    public final int kind;

    public HeaderLambda(j0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return HealthHomeKt.openSyncSheet(state);
            default:
                return HealthHomeKt.closeSyncSheet(state);
        }
    }
}
