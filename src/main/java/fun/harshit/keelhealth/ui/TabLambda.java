/*
 * Zero-argument callback that passes a B2.c_2 source and three j0_2 states to
 * HealthHomeKt.refreshIfIdle for kind 0, or to refreshHealthData for kind 1.
 */
package fun.harshit.keelhealth.ui;

import F.j0_2;

public final class TabLambda implements k2.a_2 {

    public final int kind;
    public final B2.c_2 source;
    public final j0_2 first;
    public final j0_2 second;
    public final j0_2 third;

    /**
     * Kind comes from which constructor runs: a B2.c_2 first gives kind 1, a j0_2 first gives kind
     * 0, and both fill the same fields.
     */
    public TabLambda(B2.c_2 source, j0_2 first, j0_2 second, j0_2 third) {
        kind = 1;
        this.source = source;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public TabLambda(j0_2 first, B2.c_2 source, j0_2 second, j0_2 third) {
        kind = 0;
        this.first = first;
        this.source = source;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return HealthHomeKt.refreshIfIdle(source, first, second, third);
            default:
                return HealthHomeKt.refreshHealthData(source, first, second, third);
        }
    }
}
