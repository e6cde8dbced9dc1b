package app.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Window width in dp supplied at the root. A value of 0 or less means the configuration's
 * screen width is used instead.
 */
val LocalWindowSize = compositionLocalOf { 0 }

/**
 * The current window size, recomputed when the effective width or the screen height changes.
 */
@Composable
fun windowSize(): WidthSizeClass {
    val configuration = LocalConfiguration.current
    var widthDp = LocalWindowSize.current
    // Zero or a negative value means no root width was supplied.
    if (widthDp <= 0) {
        widthDp = configuration.screenWidthDp
    }
    val heightDp = configuration.screenHeightDp
    // The height is a key even though WindowSize takes only the width, so a height change also
    // creates a new instance.
    return remember(widthDp, heightDp) {
        WidthSizeClass(widthDp)
    }
}

/**
 * Two-pane layout. From 600dp wide both panes sit side by side, [primary] taking
 * [primaryFraction] of the width and [detail] the rest; narrower windows use a single
 * animated pane container.
 */
@Composable
fun TwoPane(
    primary: @Composable () -> Unit,
    detail: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    primaryFraction: Float,
) {
    // 600dp is the threshold at which two panes are shown.
    if (windowSize().width >= 600) {
        Row(
            modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLarge),
        ) {
            // Compose requires a weight above zero, so primaryFraction must lie strictly between 0
            // and 1. For example, 0.4 splits the width 0.4 to 0.6.
            ContentSurface(Modifier.weight(primaryFraction).fillMaxHeight()) { primary() }
            ContentSurface(Modifier.weight(1f - primaryFraction).fillMaxHeight()) { detail() }
        }
    } else {
        // Pane changes crossfade. The label identifies this transition in tooling.
        AnimatedContent(
            targetState = true,
            modifier = modifier.fillMaxSize(),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "dsTwoPane",
        ) { showPrimary ->
            if (showPrimary) primary() else detail()
        }
    }
}

/** Width classes of WidthSizeClass: Compact below 480dp, Medium below 720dp, Expanded from 720dp. */
enum class SizeClass { Compact, Medium, Expanded }

/** The page's side margin for the current width class: the theme's margin, marginMedium or marginExpanded. */
@Composable
fun horizontalInset(): Dp {
    val params = AppTheme.getTheme().theme
    return when (windowSize().sizeClass) {
        SizeClass.Compact -> params.margin
        SizeClass.Medium -> params.marginMedium
        SizeClass.Expanded -> params.marginExpanded
    }.dp
}
