/*
 * One-argument callback that wraps an inner k2.c_2 and, by kind, hands it and the r.p_2 scope to
 * one of seven tab helpers. Kinds 0 and 1 go to the body content helpers, 2 and 3 to the sleep
 * right and left selections, 4 and 5 to the today head and tail actions. Any other kind goes to
 * the trends detail.
 */
package fun.harshit.keelhealth.ui;

import r.p_2;

public final class TabBodyLambda implements k2.c_2 {

    public final int kind;
    public final k2.c_2 inner;

    public TabBodyLambda(int kind, k2.c_2 inner) {
        this.kind = kind;
        this.inner = inner;
    }

    @Override
    public final Object invoke(Object value) {
        p_2 scope = (p_2) value;
        switch (kind) {
            case 0:
                return HealthHomeKt$BodyTab$3.runContent(this.inner, scope);
            case 1:
                return HealthHomeKt$BodyTab$4.runContent(this.inner, scope);
            case 2:
                return HealthHomeKt$SleepTab$3.invokeRightSelection(this.inner, scope);
            case 3:
                return HealthHomeKt$SleepTab$4.invokeLeftSelection(this.inner, scope);
            case 4:
                return HealthHomeKt$TodayTab$3.invokeHeadAction(this.inner, scope);
            case 5:
                return HealthHomeKt$TodayTab$4.invokeTailAction(this.inner, scope);
            default:
                return HealthHomeKt$TrendsTab$4.invokeDetail(this.inner, scope);
        }
    }
}
