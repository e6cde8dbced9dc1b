/*
 * Turns any composable into a button-like surface. It adds a 2 dp focus border in the current
 * content color, a press-driven scale animation, clipping to the given shape, and click handling
 * with no ripple. When a long-click handler is supplied, the click switches to combinedClickable.
 * A long press then fires a haptic pulse before the handler, and the same handler is also offered
 * as a custom accessibility action. The shared interactionSource links the press state that drives
 * scaling to the clickable that produces it.
 */
package app.ui

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Modifier.menuButton(
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    enabled: Boolean,
    shape: Shape,
    role: Role?,
    label: String?,
    pressedScale: Float,
    onLongClick: (() -> Unit)?,
    contentDescription: String?
): Modifier {
    val view = LocalView.current
    // Clamps the press scale to the range 0.98 to 1, so 0.9 becomes 0.98 and 1.2 becomes 1.
    val scale = pressedScale.coerceAtLeast(0.98f).coerceAtMost(1f)

    val base = this
        .composed {
            var focused by remember { mutableStateOf(false) }
            // The border is outside the scaling layer added next, so it keeps its full size while
            // the content shrinks.
            onFocusChanged { focused = it.isFocused }
                .then(if (focused) Modifier.border(2.dp, LocalContentColor.current, shape) else Modifier)
        }
        .composed {
            val pressed by interactionSource.collectIsPressedAsState()
            // Animates back to 1 on release, and never shrinks while disabled, even if a press is
            // reported.
            val currentScale by animateFloatAsState(if (enabled && pressed) scale else 1f)
            graphicsLayer {
                scaleX = currentScale
                scaleY = currentScale
            }
        }
        .clip(shape)

    // Without a long-click handler, a plain clickable is enough and no custom action is added.
    if (onLongClick == null) {
        return base.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClickLabel = label,
            role = role,
            onClick = onClick
        )
    }

    // Serves both as the long-click label and as the name of the custom accessibility action.
    val longClickLabel = contentDescription ?: "More options"
    // Remembered so the wrapper lambda is rebuilt only when the view or the handler changes.
    val onLongClickAction: () -> Unit = remember(view, onLongClick) {
        {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            onLongClick()
        }
    }
    val longClickSemantics: SemanticsPropertyReceiver.() -> Unit = remember(longClickLabel, onLongClick) {
        {
            customActions = listOf(
                CustomAccessibilityAction(longClickLabel) {
                    // The accessibility path calls the handler directly, with no haptic pulse, and
                    // returns true to report the action as handled.
                    onLongClick()
                    true
                }
            )
        }
    }

    return base
        .combinedClickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClickLabel = label,
            role = role,
            onLongClickLabel = longClickLabel,
            onLongClick = onLongClickAction,
            onClick = onClick
        )
        .semantics(properties = longClickSemantics)
}

fun isClarityMode(): Boolean {
    // True only for the clarity style with motion enabled; a motion intensity of zero or less
    // makes it false whatever the style.
    return AppTheme.getTheme().theme.motionStyle == "clarity" && !MotionSpecs.shouldSkipAnimation()
}

val buttonTheme = compositionLocalOf<View?> { null }
