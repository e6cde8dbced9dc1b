package app.ui

import android.content.Context
import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons as MaterialIcons
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min

object ButtonComponents {

    @JvmField
    var context: Context? = null

    @Composable
    fun renderLabel(modifier: Modifier, text: String?, color: Color) {
        val isClarity = ThemeMode.isClarityMode()
        if (isClarity) {
            if (text == null) {
                // A null text draws a plain dot instead of a label, in both modes.
                Spacer(modifier.size(Sizes.dot).background(color, CircleShape))
            } else {
                val labelModifier = modifier
                    .background(color, ButtonDimens.shape)
                    .padding(horizontal = Paddings.small, vertical = Paddings.tiny)
                val textStyle = getChipStyle().label.merge(getChipTextStyle())
                val white = Color.White
                // Pick white or near-black text, whichever contrasts more with the background
                val backgroundLuminance = luminance(color)
                val whiteLuminance = luminance(white)
                // This is the (L1 + 0.05) / (L2 + 0.05) contrast ratio, with the lighter luminance
                // on top so the result is always at least 1. For a background luminance of 0.2
                // against white (1.0) it gives 1.05 / 0.25 = 4.2.
                val whiteContrast = (max(backgroundLuminance, whiteLuminance) + 0.05) /
                    (min(backgroundLuminance, whiteLuminance) + 0.05)
                val dark = Color(0xFF111114)
                val darkBackgroundLuminance = luminance(color)
                val darkLuminance = luminance(dark)
                val darkContrast = (max(darkBackgroundLuminance, darkLuminance) + 0.05) /
                    (min(darkBackgroundLuminance, darkLuminance) + 0.05)
                // Ties go to white, because the negated >= is false when both contrasts are equal.
                val textColor = if (!(whiteContrast >= darkContrast)) Color(0xFF111114) else white
                Text(
                    text = text,
                    modifier = labelModifier,
                    color = textColor,
                    maxLines = 1,
                    style = textStyle,
                )
            }
        } else {
            if (text == null) {
                Spacer(modifier.size(Sizes.dot).background(color, CircleShape))
            } else {
                val labelModifier = modifier
                    .drawBehind {
                        // A corner radius of half the height gives fully rounded ends at any text
                        // size, and the fill uses the label color at 12% alpha.
                        drawRoundRect(
                            color = color.copy(alpha = 0.12f),
                            cornerRadius = CornerRadius(size.height / 2f),
                        )
                    }
                    .padding(horizontal = Paddings.small, vertical = Paddings.tiny)
                val typography = AppTheme.current().typography
                val textStyle = typography.caption.merge(getChipTextStyle())
                // The text sits 35% of the way from the label color toward the theme content
                // color.
                val textColor = lerp(color, AppTheme.current().content, 0.35f)
                Text(text = text, modifier = labelModifier, color = textColor, style = textStyle)
            }
        }
    }

    @Composable
    fun renderIcon(
        text: String,
        modifier: Modifier,
        variant: IconType = IconType.Info,
        actionText: String? = null,
        onAction: (() -> Unit)? = null,
    ) {
        // This branches on ordinal, so reordering IconType constants silently changes which icon
        // and tint each variant gets. Any ordinal above 3 throws.
        val (icon, iconTint) = when (variant.ordinal) {
            0 -> {
                val infoIcon: ImageVector = if (isPhosphorIcons()) {
                    PhosphorIcons.info.vector()
                } else {
                    // If IconOverrides has no "Info" entry, the Material rounded Info icon is
                    // used.
                    IconOverrides.find("Info") ?: MaterialIcons.Rounded.Info
                }
                Pair(infoIcon, AppTheme.current().accent)
            }
            1 -> {
                val successIcon = if (isPhosphorIcons()) PhosphorIcons.success.vector() else Icons.checkIcon()
                Pair(successIcon, AppTheme.current().success)
            }
            2 -> {
                val warningIcon = if (isPhosphorIcons()) PhosphorIcons.warning.vector() else Icons.warningIcon()
                Pair(warningIcon, AppTheme.current().warning)
            }
            3 -> {
                // The error variant reuses the warning glyph and differs from warning only by its
                // tint.
                val errorIcon = if (isPhosphorIcons()) PhosphorIcons.warning.vector() else Icons.warningIcon()
                Pair(errorIcon, AppTheme.current().error)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Clip comes after the outline and before the background added below, so the background is
        // cut to ButtonDimens.shape while the outline is not.
        val outerModifier = modifier
            .widthIn(max = 480.dp)
            .cardOutline(ButtonDimens.shape)
            .clip(ButtonDimens.shape)
        val isDark = AppTheme.current().isDark
        // The surface level is fixed at 1
        val surfaceLevel = 1.coerceIn(0, 2)
        // With surfaceLevel always 1, only the middle branch runs, giving surfaceDark in a dark
        // theme and surface otherwise.
        val background = when (surfaceLevel) {
            0 -> AppTheme.current().surface
            1 -> if (isDark) AppTheme.current().surfaceDark else AppTheme.current().surface
            else -> if (isDark) {
                lerp(AppTheme.current().surfaceDark, AppTheme.current().content, 0.065f)
            } else {
                AppTheme.current().onAccent
            }
        }
        Row(
            modifier = outerModifier
                .background(background, RectangleShape)
                .height(Sizes.controlHeight)
                .padding(horizontal = Paddings.medium, vertical = Paddings.small)
                .semantics(mergeDescendants = true) { },
            horizontalArrangement = Arrangement.spacedBy(Paddings.spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            drawSettingsIcon(icon, null, Modifier, iconTint)
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = AppTheme.current().content,
                style = getChipStyle().body,
            )
            // The action is shown only when both its text and its callback are given.
            if (actionText != null && onAction != null) {
                renderTitleText(actionText, onAction, Modifier, false, true)
            }
        }
    }

    @Composable
    fun renderButton(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier,
        variant: ButtonVariant = ButtonVariant.Primary,
        label: String? = null,
        enabled: Boolean = true,
        subtitle: String? = null,
        icon: ImageVector? = null,
    ) {
        // Clarity mode hands off to Chip with label, subtitle and icon passed as null, and skips
        // the press scaling and haptics below.
        if (ThemeMode.isClarityMode()) {
            Chip(text, onClick, modifier, variant, null, enabled, null, null)
            return
        }
        // The same source is passed to the button, so its press state drives the scale animation.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        // The button shrinks to 97% only while it is pressed and enabled.
        val targetScale = if (isPressed && enabled) 0.97f else 1.0f
        val scale by animateFloatAsState(targetScale, Motion.pressSpec(), label = "dsBtn")
        val view = LocalView.current
        // graphicsLayer scaling is visual only, so the pressed button keeps its layout size and
        // does not shift its neighbours.
        val scaledModifier = modifier
            .height(Sizes.controlHeight)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }

        val disabledContainer = AppTheme.current().disabledContainer
        val disabledContent = AppTheme.current().disabledContent

        // Primary buttons give haptic feedback before running the click
        val clickHandler: () -> Unit = if (variant == ButtonVariant.Primary) {
            // Keying on onClick and view builds a new wrapper only when either changes.
            remember(onClick, view) {
                {
                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    onClick()
                }
            }
        } else {
            onClick
        }

        val content: @Composable RowScope.() -> Unit = { Text(text = text) }

        // Ordinal 3 is drawn as a text button with no container. Ordinals 0 and 1 use accent
        // colors, and every other ordinal falls through to the error-tinted colors, so the order
        // of ButtonVariant constants matters.
        if (variant.ordinal == 3) {
            val colors = ButtonDefaults.textButtonColors(
                containerColor = Color.Unspecified,
                contentColor = AppTheme.current().accent,
                disabledContainerColor = Color.Unspecified,
                disabledContentColor = disabledContent,
            )
            TextButton(
                onClick = clickHandler,
                modifier = scaledModifier,
                enabled = enabled,
                shape = ButtonDimens.shape,
                colors = colors,
                elevation = null,
                contentPadding = PaddingValues(horizontal = Paddings.medium, vertical = Paddings.small),
                interactionSource = interactionSource,
                content = content,
            )
        } else {
            val colors = when (variant.ordinal) {
                0 -> ButtonDefaults.buttonColors(
                    containerColor = AppTheme.current().accent,
                    contentColor = AppTheme.current().onAccent,
                    disabledContainerColor = disabledContainer,
                    disabledContentColor = disabledContent,
                )
                1 -> ButtonDefaults.buttonColors(
                    containerColor = AppTheme.current().accent.copy(alpha = 0.22f),
                    contentColor = AppTheme.current().content,
                    disabledContainerColor = disabledContainer,
                    disabledContentColor = disabledContent,
                )
                else -> ButtonDefaults.buttonColors(
                    containerColor = AppTheme.current().error.copy(alpha = 0.2f),
                    contentColor = lerp(AppTheme.current().error, AppTheme.current().content, 0.35f),
                    disabledContainerColor = disabledContainer,
                    disabledContentColor = disabledContent,
                )
            }
            Button(
                onClick = clickHandler,
                modifier = scaledModifier,
                enabled = enabled,
                shape = ButtonDimens.shape,
                colors = colors,
                contentPadding = PaddingValues(horizontal = Paddings.large, vertical = Paddings.small),
                interactionSource = interactionSource,
                content = content,
            )
        }
    }
}
