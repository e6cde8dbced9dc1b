/*
 * Holds fixed size constants and adaptiveSize, which picks one of the current theme's size tokens
 * by the layout's size class. standard takes the same value as large, 52.
 */
package app.ui;

public abstract class Dimens {
    public static final float tiny;
    public static final float large;
    public static final float extraLarge;
    public static final float small = 36;
    public static final float medium = 44;
    public static final float standard;

    static {
        float tinySize = 28;
        tiny = tinySize;
        float largeSize = 52;
        large = largeSize;
        extraLarge = 58;
        standard = largeSize;
    }

    public static float adaptiveSize(F.m_2 composer) {
        F.r_2 composerImpl = (F.r_2) composer;
        composerImpl.Q(1818999684);
        SizeClass sizeClass = AdaptiveLayoutKt.layoutInfo(composerImpl).sizeClass;
        SizeTokens tokens = AppTheme.current().sizes;
        // Ordinals 0, 1 and 2 map to small, medium and large, so ordinal 1 returns tokens.medium;
        // any further ordinal throws B2.A.
        int ordinal = sizeClass.ordinal();
        float size;
        if (ordinal == 0) {
            size = tokens.small;
        } else if (ordinal == 1) {
            size = tokens.medium;
        } else if (ordinal == 2) {
            size = tokens.large;
        } else {
            throw new B2.A();
        }
        composerImpl.p(false);
        return size;
    }
}
