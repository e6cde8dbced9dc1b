package app.ui;

/**
 * Spacing getters read the current theme on each call. BASE_SPACING alone is a fixed constant
 * independent of the theme.
 */
public abstract class SpacingTokens {
    public static final float BASE_SPACING = 2f;

    public static float getSpacingMedium() {
        return ThemeLoader.getTheme().spacing.medium;
    }

    public static float getSpacingLarge() {
        return ThemeLoader.getTheme().spacing.large;
    }

    public static float getSpacingSmall() {
        return ThemeLoader.getTheme().spacing.small;
    }

    public static float getSpacingXLarge() {
        return ThemeLoader.getTheme().spacing.xLarge;
    }

    public static float getSpacingXSmall() {
        return ThemeLoader.getTheme().spacing.xSmall;
    }
}
