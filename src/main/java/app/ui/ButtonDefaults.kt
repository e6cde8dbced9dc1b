package app.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object ButtonDefaults {
    val easing = CubicBezierEasing(0.25F, 0.1F, 0.25F, 1.0F)

    fun applyBorder(composeModifier: Modifier, shape: Shape): Modifier {
        // The theme is read separately for the flag and for the colour.
        return if (AppTheme.getTheme().borderStyle != 0) {
            // With the border enabled, the width is smallSpacing, which is 1.
            composeModifier.border(SpacingConstants.smallSpacing, AppTheme.getTheme().outline, shape)
        } else {
            // Without a border, a shadow of elevation 8 with two black variants, at 0.1 and
            // 0.14, is drawn instead.
            composeModifier.shadow(8.dp, shape, false, Color.Black.copy(alpha = 0.1F), Color.Black.copy(alpha = 0.14F))
        }
    }

    fun <T> secondarySpec(): FiniteAnimationSpec<T> {
        // Reduce motion swaps the 200-based spec for snap().
        return if (MotionSpecs.shouldSkipAnimation()) snap() else tween(200, 0, easing)
    }
}
