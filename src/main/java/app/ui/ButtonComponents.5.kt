package app.ui

import android.view.HapticFeedbackConstants
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun ContentSurface(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Continuous corners are only used in clarity mode when the theme asks for them.
    val shape = if (isClarityMode()) {
        if (ClarityTheme.colors.settings.cornerStyle == "continuous") {
            SquircleShape(radius = ClarityTheme.colors.shapes.containerRadius)
        } else {
            ButtonShapes.container()
        }
    } else {
        ButtonShapes.container()
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(ShapeClipElement(shape, false))
            .padding(
                horizontal = ButtonDimens.surfacePadding(),
                vertical = ButtonDimens.chipPaddingHorizontal()
            )
    ) {
        // Children default to onSurface for content color unless they set their own.
        CompositionLocalProvider(LocalContentColor provides ClarityTheme.colors.onSurface) {
            content()
        }
    }
}

@Composable
fun Chip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    dotColor: Color? = null,
    enabled: Boolean = true,
    stateDescription: String? = null
) {
    // Clarity mode hands everything to ToggleChip, so nothing below applies there.
    if (isClarityMode()) {
        ToggleChip(label, selected, onClick, modifier, subtitle, dotColor, enabled, stateDescription)
        return
    }
    val view = LocalView.current
    val t = ClarityTheme.colors
    // A selected chip uses the accent at 24% alpha, and an unselected one uses the container color
    // at half alpha.
    val backgroundTarget = if (selected) t.accent.copy(alpha = 0.24f) else t.surfaceContainer.copy(alpha = 0.5f)
    val background by animateColorAsState(
        targetValue = backgroundTarget,
        animationSpec = MotionTokens.colorSpec(120),
        label = "dsChipBg"
    )
    // Fill and edge share the same spec, so they change together.
    val edge by animateColorAsState(
        targetValue = if (selected) t.accent else t.outline,
        animationSpec = MotionTokens.colorSpec(120),
        label = "dsChipEdge"
    )

    // The outer box may grow to the minimum touch target, while the drawn pill keeps
    // ChipDimens.height and sits centered inside it.
    Box(
        modifier = modifier
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                layout(placeable.width, placeable.height) { placeable.place(0, 0) }
            }
            .minimumInteractiveComponentSize(),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .height(ChipDimens.height)
                .drawBehind {
                    // A radius of half the height gives fully round ends. For example, a 32px tall
                    // chip gets a 16px radius.
                    val radius = CornerRadius(size.height / 2f)
                    drawRoundRect(color = background, cornerRadius = radius)
                    // The 1dp stroke is drawn after the fill, so the edge sits on top.
                    drawRoundRect(color = edge, cornerRadius = radius, style = Stroke(width = 1.dp.toPx()))
                }
                .chipModifier(
                    {
                        // The haptic tick fires on every click, before the caller's handler runs.
                        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        onClick()
                    },
                    enabled,
                    ButtonShapes.chip(),
                    Role.RadioButton
                )
                .semantics {
                    // The selected state is exposed alongside the RadioButton role. A caller's
                    // stateDescription replaces the default wording only when it is given.
                    this.selected = selected
                    if (stateDescription != null) {
                        this.stateDescription = stateDescription
                    }
                }
                .padding(
                    horizontal = ButtonDimens.chipPaddingHorizontal(),
                    vertical = ButtonDimens.chipPaddingVertical()
                ),
            horizontalArrangement = Arrangement.spacedBy(ButtonDimens.chipGap()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (dotColor != null) {
                Box(Modifier.size(ChipDimens.dot).background(dotColor, CircleShape))
            }
            // The check icon shows only when there is no dot, so the two never share the slot. Its
            // size is reduced by the gap to keep the row width close to the unselected layout.
            if (selected && dotColor == null) {
                drawSettingsIcon(
                    ChipIcons.selected(),
                    null,
                    tint = t.accent,
                    size = ChipDimens.icon - ButtonDimens.chipGap()
                )
            }
            Text(
                text = label,
                color = t.onSurface,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                softWrap = false,
                maxLines = 1,
                style = t.typography.label
            )
        }
    }
}

@Composable
fun ChipRow(
    modifier: Modifier,
    content: @Composable RowScope.() -> Unit
) {
    val scrollState = rememberScrollState()
    // Offscreen compositing keeps the DstIn fades below masking only the row's own pixels. Without
    // it they would also cut into whatever is drawn behind the row.
    Row(
        modifier = modifier
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .drawWithContent {
                // Content must be drawn first, because DstIn keeps existing pixels in proportion
                // to the gradient's alpha.
                drawContent()
                // Fade the edges that still have content scrolled out of view.
                val fade = 20.dp.toPx()
                // A left fade appears only once the row has scrolled away from its start.
                if (scrollState.value > 0) {
                    drawRect(
                        brush = Brush.horizontalGradient(listOf(Color.Transparent, Color.Black), endX = fade),
                        size = Size(fade, size.height),
                        blendMode = BlendMode.DstIn
                    )
                }
                // A right fade appears only while more content lies past the right edge. When
                // nothing overflows, maxValue is 0 and neither fade is drawn.
                if (scrollState.value < scrollState.maxValue) {
                    drawRect(
                        brush = Brush.horizontalGradient(
                            listOf(Color.Black, Color.Transparent),
                            startX = size.width - fade,
                            endX = size.width
                        ),
                        topLeft = Offset(size.width - fade, 0f),
                        size = Size(fade, size.height),
                        blendMode = BlendMode.DstIn
                    )
                }
            }
            .horizontalScroll(scrollState)
            .semantics { isTraversalGroup = true },
        horizontalArrangement = Arrangement.spacedBy(ButtonDimens.chipPaddingVertical()),
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdaptiveBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sizes: Set<ButtonTheme> = setOf(ButtonTheme.Medium, ButtonTheme.Large),
    content: @Composable ColumnScope.() -> Unit
) {
    // An empty set falls back to the defaults rather than producing a sheet with no allowed size.
    val allowedSizes = if (sizes.isEmpty()) setOf(ButtonTheme.Medium, ButtonTheme.Large) else sizes
    // Leaving out Medium makes the sheet skip the partially expanded stop and open straight to
    // full height.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = !allowedSizes.contains(ButtonTheme.Medium)
    )
    val view = LocalView.current
    // The initial value seeds this state, so the first composition does not trigger a haptic tick.
    val lastValue = remember { mutableStateOf(sheetState.currentValue) }
    // The effect restarts on each settled state change, and the sheet ticks once per change.
    LaunchedEffect(sheetState.currentValue) {
        if (lastValue.value != sheetState.currentValue) {
            lastValue.value = sheetState.currentValue
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
        }
    }

    val t = ClarityTheme.colors
    // A scrim color from the theme settings wins. Otherwise black is used at 0.6 alpha on dark
    // themes and 0.4 on light ones.
    val scrimColor = t.settings.scrimColor?.let { Color(it) }
        ?: Color.Black.copy(alpha = if (t.isDark) 0.6f else 0.4f)
    val isDark = t.isDark
    val containerColor = when (1.coerceIn(0, 2)) {
        0 -> t.surface
        1 -> if (isDark) t.surfaceContainer else t.surface
        else -> if (isDark) t.surfaceContainerHigh else t.surfaceContainer
    }
    val contentColor = t.onSurface
    // The sheet follows the corner style setting whether or not clarity mode is on, unlike
    // ContentSurface.
    val shape = if (t.settings.cornerStyle == "continuous") {
        SquircleShape(radius = t.shapes.sheetRadius)
    } else {
        t.shapes.sheet
    }

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        shape = shape,
        containerColor = containerColor,
        contentColor = contentColor,
        scrimColor = scrimColor,
        dragHandle = {
            Box(
                Modifier
                    .padding(vertical = 10.dp)
                    .size(width = 36.dp, height = 4.dp)
                    .background(ClarityTheme.colors.outline, CircleShape)
            )
        }
    ) {
        content()
    }
}
