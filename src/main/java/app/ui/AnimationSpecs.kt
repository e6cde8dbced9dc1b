/*
 * Builds Compose animation specs from the current theme. Every spec getter reads AppTheme when it
 * is called. It returns a snap spec when motion intensity is zero or less, and a tween or spring
 * otherwise. The primary and secondary specs use different spring parameters depending on whether
 * motionStyle equals "clarity".
 */
package app.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

object MotionSpecs {

    /**
     * Easing passed to every tween that tweenSpec builds.
     */
    val standardEasing = CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f)

    val secondaryEasing = CubicBezierEasing(0.3f, 0.0f, 0.8f, 0.15f)

    /**
     * True when the theme turns motion off (a motion intensity of zero or less).
     */
    fun shouldSkipAnimation(): Boolean =
        AppTheme.getTheme().theme.motionIntensity <= 0f

    /**
     * Returns snap when motion is off, which jumps straight to the target, so callers need no
     * separate check.
     */
    fun <T> tweenSpec(durationMillis: Int) =
        if (shouldSkipAnimation()) snap<T>()
        else tween<T>(durationMillis = durationMillis, easing = standardEasing)

    fun <T> springSpec(dampingRatio: Float, stiffness: Float) =
        if (shouldSkipAnimation()) snap<T>()
        else spring<T>(dampingRatio = dampingRatio, stiffness = stiffness)

    /**
     * Chooses by the theme's motionStyle. The clarity
     * spring has a damping ratio of 1, so it settles without overshoot.
     */
    fun <T> primarySpec(): FiniteAnimationSpec<T> {
        return if (AppTheme.getTheme().theme.motionStyle == "clarity") {
            if (shouldSkipAnimation()) snap<T>()
            else spring<T>(dampingRatio = 1.0f, stiffness = 1500f)
        } else {
            // Non-clarity styles go through springSpec, so they also snap under zero motion, just
            // as the clarity branch does explicitly.
            springSpec<T>(dampingRatio = 0.9f, stiffness = Spring.StiffnessHigh)
        }
    }

    fun <T> secondarySpec(): FiniteAnimationSpec<T> {
        return if (AppTheme.getTheme().theme.motionStyle == "clarity") {
            if (shouldSkipAnimation()) snap<T>()
            else spring<T>(dampingRatio = 0.9f, stiffness = 305f)
        } else {
            springSpec<T>(dampingRatio = 0.85f, stiffness = Spring.StiffnessLow)
        }
    }
}
