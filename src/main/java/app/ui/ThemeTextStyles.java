/*
 * Returns the current theme's primary and secondary shapes on each call. The shape read in the
 * static block is kept in a local and never stored.
 */
package app.ui;

public abstract class ThemeTextStyles {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        v.d_2 defaultShape = v.e_2.a;
    }

    public static v.d_2 getPrimaryTextStyle() {
        return ThemeLoader.getTheme().shapes.primary; // primary
    }

    public static v.d_2 getSecondaryTextStyle() {
        return ThemeLoader.getTheme().shapes.secondary; // secondary
    }
}
