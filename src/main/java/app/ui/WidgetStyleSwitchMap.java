/*
 * Switch table sized to the number of WidgetStyle values, with slots 0, 1 and 2 set to cases 1, 2
 * and 3.
 */
package app.ui;

public abstract class WidgetStyleSwitchMap {
    public static final int[] $SwitchMap$app$ui$WidgetStyle;

    static {
        // If resolving a constant throws NoSuchFieldError, the error is swallowed and that slot
        // stays 0.
        int[] ordinals = new int[WidgetStyle.values().length];
        try {
            WidgetStyle style = WidgetStyle.Primary;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            WidgetStyle style = WidgetStyle.Primary;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            WidgetStyle style = WidgetStyle.Primary;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$WidgetStyle = ordinals;
    }
}
