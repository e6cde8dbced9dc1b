/*
 * Spacing sizes read from the current theme's spacing scale on every access, so each read follows
 * a theme change; BASE_SPACING is a fixed constant.
 */
package app.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SpacingTokens {
    const val BASE_SPACING = 2f

    val spacingMedium: Dp get() = AppTheme.getTheme().spacing.md.dp

    val spacingLarge: Dp get() = AppTheme.getTheme().spacing.lg.dp

    val spacingSmall: Dp get() = AppTheme.getTheme().spacing.sm.dp

    val spacingXLarge: Dp get() = AppTheme.getTheme().spacing.xl.dp

    val spacingXSmall: Dp get() = AppTheme.getTheme().spacing.xs.dp
}
