/*
 * Zero-argument factory keyed only by kind. Kinds 0 to 3 call HealthHomeKt's create…State methods
 * for tab index, flag, range index and metric key; kinds 4 to 7 return the moon, steps, flame and
 * dumbbell icons from HealthIcons.
 */
package fun.harshit.keelhealth.ui;

public final class HealthIconsLambda implements k2.a_2 {

    public final int kind;

    public HealthIconsLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return HealthHomeKt.createTabIndexState();
            case 1:
                return HealthHomeKt.createFlagState();
            case 2:
                return HealthHomeKt.createRangeIndexState();
            case 3:
                return HealthHomeKt.createMetricKeyState();
            case 4:
                return HealthIcons.moonIcon();
            case 5:
                return HealthIcons.stepsIcon();
            case 6:
                return HealthIcons.flameIcon();
            case 7:
                return HealthIcons.dumbbellIcon();
            // Any kind outside 0 to 7, including negatives, lands here and returns the gauge icon.
            default:
                return HealthIcons.gaugeIcon();
        }
    }
}
