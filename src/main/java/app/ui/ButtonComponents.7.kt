package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

object ButtonComponents {
    @Composable
    fun SettingsRow(
        title: String,
        modifier: Modifier = Modifier,
        subtitle: String? = null,
        icon: (@Composable () -> Unit)? = null,
        value: String? = null,
        iconTint: Color = AppTheme.colors.textHint,
        trailingContent: (@Composable () -> Unit)? = null,
        showArrow: Boolean = false,
        onClick: (() -> Unit)? = null,
        enabled: Boolean = true,
        selected: Boolean = false,
        maxLines: Int = Int.MAX_VALUE
    ) {
        // One remembered source is passed to both clickable and GroupRow so they see the same
        // presses; clickable draws no indication itself.
        val interactionSource = remember { MutableInteractionSource() }
        val clickModifier = if (onClick != null) {
            Modifier.clickable(
                interactionSource = interactionSource, indication = null, enabled = enabled,
                role = Role.Button, onClick = onClick
            )
        } else {
            Modifier
        }
        // The arrow is only shown when the row is clickable; showArrow alone is ignored without
        // onClick.
        GroupRow(
            modifier.then(clickModifier),
            interactionSource, onClick != null,
            title, subtitle, icon, value, iconTint, trailingContent,
            showArrow && onClick != null,
            enabled, selected, maxLines
        )
    }
    @Composable
    fun ThemedIcon(
        imageVector: ImageVector, contentDescription: String?,
        modifier: Modifier = Modifier,
        tint: Color = AppTheme.colors.text,
        size: Dp = AppDimens.iconSize
    ) {
        // The size is appended after the caller's modifier.
        Icon(imageVector, contentDescription, modifier.size(size), tint)
    }
    @Composable
    fun ThemedIconButton(
        onClick: () -> Unit, contentDescription: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        tint: Color,
        selected: Boolean = false,
        text: String? = null,
        content: (@Composable () -> Unit)? = null,
        icon: ImageVector?
    ) {
        // When disabled, the given tint is ignored in favour of a faded hint colour.
        val contentColor = if (enabled) tint else AppTheme.colors.textHint.copy(alpha = 0.7f)
        Box(
            modifier = modifier
                .size(AppDimens.iconButtonSize)
                .then(
                    if (selected) Modifier.background(AppTheme.colors.primary.copy(alpha = 0.22f), CircleShape)
                    else Modifier
                )
                .themedClickable(onClick, enabled, CircleShape)
                .semantics { this.contentDescription = contentDescription },
            contentAlignment = Alignment.Center
        ) {
            // The outer box carries the description; inner content is hidden from accessibility
            Box(Modifier.clearAndSetSemantics { }) {
                // Icon wins over text, and text over content; with all three null the button draws
                // nothing inside.
                if (icon != null) {
                    ThemedIcon(icon, null, tint = contentColor)
                } else {
                    if (text != null) {
                        Text(text, color = contentColor, style = AppTheme.colors.typography.label)
                    } else {
                        content?.invoke()
                    }
                }
            }
        }
    }
    // ── SettingSection ─────────────────────────────────────────────────
    @Composable
    fun SettingSection(
        modifier: Modifier = Modifier,
        title: String? = null, subtitle: String? = null,
        horizontalPadding: Dp = LayoutDefaults.horizontalPadding(),
        content: @Composable () -> Unit
    ) {
        // Background depends on how deeply the section is nested (clamped to 0..2)
        val depth = LocalSectionDepth.current
        val isDark = AppTheme.colors.isDark
        // Depth is clamped so any nesting beyond 2 reuses the level-2 colour; in light mode levels
        // 0 and 1 share the background colour.
        val backgroundColor: Color = when (depth.coerceIn(0, 2)) {
            0 -> AppTheme.colors.background
            1 -> if (isDark) AppTheme.colors.surface else AppTheme.colors.background
            else -> if (isDark) lerp(AppTheme.colors.surface, AppTheme.colors.text, 0.065f)
            else AppTheme.colors.surfaceVariant
        }
        val dividerColor = AppTheme.colors.divider
        // The same DividerPositions instance is handed to the measure policy and read in
        // drawBehind, so it must outlive recompositions.
        val dividers = remember { DividerPositions() }
        val dividerThickness = Hairline.thickness()
        Column(modifier = modifier.fillMaxWidth().padding(horizontal = horizontalPadding)) {
            if (title != null) showNote(title)
            val shape: Shape =
                if (AppTheme.colors.preferences.cornerStyle == "continuous") {
                    ContinuousRoundedShape(AppTheme.colors.shapes.cardRadius)
                } else {
                    AppShapes.card()
                }
            // The policy is rebuilt only when the hairline thickness changes, because dividers is
            // remembered once.
            val measurePolicy = remember(dividerThickness, dividers) {
                SectionMeasurePolicy(dividers, dividerThickness)
            }
            // Clip comes before background so the fill follows the rounded shape.
            Layout(
                content = content,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .background(backgroundColor)
                    .drawBehind { dividers.drawDividers(this, dividerColor) },
                measurePolicy = measurePolicy
            )
            if (subtitle != null) showSubtitle(subtitle)
        }
    }
    
}
