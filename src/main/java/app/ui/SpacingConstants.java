/*
 * Two float constants, 1 and 2. smallSpacing is the border width used by
 * ButtonDefaults.applyBorder.
 */
package app.ui;

public abstract class SpacingConstants {
    public static final float smallSpacing = 1;
    public static final float largeSpacing = 2;
}
