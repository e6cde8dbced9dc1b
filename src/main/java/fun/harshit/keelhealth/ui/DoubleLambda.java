/*
 * One-argument callback that casts its value to Double and formats it: kind 0 goes through
 * BodyTab's formatWeight, any other kind through SleepTab's formatMinutes.
 */
package fun.harshit.keelhealth.ui;

public final class DoubleLambda implements k2.c_2 {

    public final int kind;

    public DoubleLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                {
                    // Casting null to Double succeeds, so a null value reaches the formatter
                    // unchanged.
                    Double number = (Double) value;
                    return HealthHomeKt$BodyTab$body$1$1$2$1.formatWeight(number);
                }
            default:
                {
                    Double number = (Double) value;
                    return HealthHomeKt$SleepTab$right$1$1$1$1.formatMinutes(number);
                }
        }
    }
}
