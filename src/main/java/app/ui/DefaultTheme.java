/*
 * roundedFont holds W.z.M applied to IconProvider kind 7, the rounded typeface.
 */
package app.ui;

public abstract class DefaultTheme {
    public static final X1.q_2 roundedFont;

    static {
        B0.s_2.Companion.getClass();
        roundedFont = W.z.M(new IconProvider(7));
    }
}
