package app.ui

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

fun chipModifier(
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: Shape,
    role: Role = Role.Button,
    onClickLabel: String? = null,
    pressedScale: Float = 0.97f,
    onLongClick: (() -> Unit)? = null,
    onLongClickLabel: String? = null
): Modifier {
    // composed gives each modified element its own remembered interaction source, so press state
    // is never shared between chips built from one Modifier.
    return modifier.composed {
        menuButton(
            remember { MutableInteractionSource() },
            onClick,
            enabled,
            shape,
            role,
            onClickLabel,
            pressedScale,
            onLongClick,
            onLongClickLabel
        )
    }
}

val chipStyle
    get() = AppTheme.getTheme().typography.compact()

val chipTextStyle: TextStyle
    get() = AppTheme.getTheme().typography.chip

// Converts an sRGB channel value to linear light.
fun toLinearChannel(c: Float): Double {
    val f = c.toDouble()
    // Piecewise sRGB decode: e.g. 0.5 gives ((0.5 + 0.055) / 1.055)^2.4 ≈ 0.214, while 0.02 stays
    // linear as 0.02 / 12.92.
    return if (f <= 0.03928) f / 12.92 else Math.pow((f + 0.055) / 1.055, 2.4)
}

// Relative luminance of a colour.
fun luminance(color: Color): Double {
    val r = 0.2126 * toLinearChannel(color.red)
    val g = 0.7152 * toLinearChannel(color.green)
    val b = 0.0722 * toLinearChannel(color.blue)
    // The weights sum to 1, so white gives 1.0 and black gives 0.0.
    return r + g + b
}

// Haptics stay on when the setting cannot be read.
fun isHapticsEnabled(): Boolean {
    return runCatching { AppTheme.getTheme().settings.hapticsEnabled }.getOrDefault(true)
}

fun performHaptic(view: View) {
    if (isHapticsEnabled()) {
        // SEGMENT_TICK exists only from API 34; older devices fall back to CLOCK_TICK.
        view.performHapticFeedback(if (Build.VERSION.SDK_INT >= 34) HapticFeedbackConstants.SEGMENT_TICK else HapticFeedbackConstants.CLOCK_TICK)
    }
}

@Composable
fun Chip(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    variant: ButtonVariant,
    icon: String?,
    enabled: Boolean,
    label: String?,
    iconImage: ImageVector?,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val view = LocalView.current
    val shape = DsRounded.MD
    val (baseBg, basePressed) = when (variant) {
        ButtonVariant.Primary -> AppTheme.getTheme().accent to
            (AppTheme.getTheme().settings.accentContentColor?.let { Color(it) } ?: AppTheme.getTheme().onAccent)
        ButtonVariant.Secondary -> AppTheme.getTheme().accent.copy(alpha = 0.14f) to AppTheme.getTheme().accent
        ButtonVariant.Ghost -> Color.Transparent to AppTheme.getTheme().accent
        ButtonVariant.Danger -> AppTheme.getTheme().danger.copy(alpha = 0.14f) to AppTheme.getTheme().danger
    }
    // A disabled Ghost chip stays transparent; every other variant turns muted.
    val background = if (enabled) baseBg else when (variant) {
        ButtonVariant.Ghost -> Color.Transparent
        else -> AppTheme.getTheme().muted
    }
    val contentColor = if (enabled) basePressed else AppTheme.getTheme().disabledContent

    // The primary chip gives haptic feedback before running the click.
    val click: () -> Unit = if (variant == ButtonVariant.Primary) {
        // Keyed on view and onClick so the wrapped lambda stays the same object across
        // recompositions and changes only when either input does.
        remember(view, onClick) {
            {
                performHaptic(view)
                onClick()
            }
        }
    } else onClick
    // Above a 1.3 font scale the label may take two lines; otherwise it stays on one line and
    // ellipsizes.
    val large = LocalConfiguration.current.fontScale > 1.3f
    val maxLines = if (large) 2 else 1
    var clipped = modifier
        .layout(ChipLayout())
        .heightIn(min = if (variant == ButtonVariant.Primary) 44.dp else 40.dp)
        .menuButton(interactionSource, click, enabled, shape, Role.Button, null, 0.98f, null, null)
        .background(background)
    if (label != null) {
        // Set only when a label is given, so without one the semantics come from the visible text.
        clipped = clipped.semantics { contentDescription = label }
    }
    Row(
        modifier = clipped.padding(
            horizontal = if (variant == ButtonVariant.Ghost) ButtonDimens.ghostPadding() else ButtonDimens.buttonPadding(),
            vertical = ButtonDimens.smallPadding(),
        ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (iconImage != null) {
            drawSettingsIcon(
                iconImage,
                null,
                Modifier.padding(end = ButtonDimens.smallPadding()),
                contentColor,
                IconSizes.medium,
            )
        } else if (icon != null) {
            Text(
                text = icon,
                modifier = Modifier.padding(end = ButtonDimens.smallPadding()),
                style = AppTheme.getTheme().typography.buttonIcon,
            )
        }
        Text(
            text = text,
            color = contentColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = maxLines > 1,
            maxLines = maxLines,
            style = AppTheme.getTheme().typography.button,
        )
    }
}

@Composable
fun ToggleChip(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    icon: String?,
    colors: Color?,
    checked: Boolean,
    label: String?,
) {
    val view = LocalView.current
    val isFullWidth = LocalFullWidth.current
    val borderColor = if (enabled) AppTheme.getTheme().accent else AppTheme.getTheme().muted
    // The colour fades between accent and muted when enabled changes instead of switching at once.
    val borderColorAnimated = animateColorAsState(
        borderColor,
        DsMotion.colorSpec(),
        label = "ds-cl-chip"
    )
    // Unchecked always uses the disabled colour, whatever enabled is; the accent content colour
    // setting overrides onAccent when present.
    val selContent =
        if (!checked) AppTheme.getTheme().disabledContent
        else if (enabled) (AppTheme.getTheme().settings.accentContentColor?.let { Color(it) } ?: AppTheme.getTheme().onAccent)
        else AppTheme.getTheme().content

    val large = LocalConfiguration.current.fontScale > 1.3f
    val maxLines = if (large) 2 else 1
    Box(
        modifier = modifier
            .layout(ChipLayout())
            .then(ChipModifiers.base),
        contentAlignment = Alignment.Center,
    ) {
        // At least 32 dp tall; fills the width only inside a full-width container.
        var clipped: Modifier = Modifier.heightIn(min = 32.dp)
        if (isFullWidth) {
            clipped = clipped.fillMaxWidth()
        }
        // Unlike Chip, every toggle chip gives haptic feedback on click.
        val click: () -> Unit = remember(onClick, view) {
            {
                performHaptic(view)
                onClick()
            }
        }
        Row(
            modifier = chipModifier(clipped, click, checked, DsRounded.MD, Role.RadioButton)
                .background(borderColorAnimated.value)
                .semantics {
                    if (label != null) contentDescription = label
                    selected = enabled
                }
                .padding(horizontal = ButtonDimens.chipPadding()),
            horizontalArrangement = if (isFullWidth) {
                // In full width the items are centred as a group, with the same spacing between
                // them.
                Arrangement.spacedBy(ButtonDimens.chipSpacing(), Alignment.CenterHorizontally)
            } else {
                Arrangement.spacedBy(ButtonDimens.chipSpacing())
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (colors != null) {
                Box(Modifier.size(IconSizes.dot).background(colors, CircleShape))
            }

            if (icon != null) {
                Text(
                    text = icon,
                    style = AppTheme.getTheme().typography.caption,
                )
            }

            // A selected chip without a dot or leading text shows a check mark.
            if (enabled && icon == null && colors == null) {
                // The check icon is one spacing step smaller than a medium icon.
                drawSettingsIcon(AppIcons.Check, null, color = selContent, size = IconSizes.medium - ButtonDimens.chipSpacing())
            }

            Text(
                text = text,
                color = selContent,
                fontWeight = if (enabled) FontWeight.SemiBold else null,
                overflow = TextOverflow.Ellipsis,
                softWrap = maxLines > 1,
                maxLines = maxLines,
                style = chipStyle.label,
            )
        }
    }
}

@Preview
@Composable
fun ChipPreview() {
    throw NullPointerException()
}
