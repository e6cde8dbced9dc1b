package app.ui

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** A row of equally wide segments, one per item; the selected one is highlighted. */
@Composable
fun SegmentedSelector(
    items: ArrayList<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier,
) {
    val view: View = LocalView.current
    val size = items.size
    // An empty list would make the width division below divide by zero, so the column count never
    // drops under 1. With no items, no segments are drawn.
    val columnCount = if (size < 1) 1 else size
    val indicatorColor = AppTheme.colors().surfaceVariant
    val containerColor = if (AppTheme.colors().isDark) {
        val dark = AppTheme.colors().isDark
        // The call's result picks the track colour: 0 and 1 take the first two branches, and any
        // other value takes the last.
        when (p1.I_2.p(2, 0, 2)) {
            0 -> AppTheme.colors().surface
            1 -> if (dark) AppTheme.colors().surfaceVariant else AppTheme.colors().surface
            else -> if (dark) {
                // Mixes 6.5% of onSurface into surfaceVariant, lifting the track just slightly on
                // dark backgrounds.
                lerp(AppTheme.colors().surfaceVariant, AppTheme.colors().onSurface, 0.065f)
            } else {
                AppTheme.colors().surfaceContainer
            }
        }
    } else {
        AppTheme.colors().surface
    }

    BoxWithConstraints(modifier = modifier.fillMaxWidth().height(40.dp)) {
        // Each segment gets an equal share of the available width. For example, 360dp with 3 items
        // gives 120dp per segment.
        val segmentWidth = maxWidth / columnCount
        Row(Modifier.fillMaxSize().background(containerColor, CircleShape)) {
            items.forEachIndexed { index, label ->
                Box(
                    modifier = Modifier
                        .width(segmentWidth)
                        .fillMaxHeight()
                        .background(if (index == selectedIndex) indicatorColor else Color.Transparent, CircleShape)
                        .clickable {
                            // The tick and onSelect fire on every tap, including a tap on the
                            // segment that is already selected.
                            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                            onSelect(index)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(label, style = getChipStyle().title)
                }
            }
        }
    }
}

/** Header bar with a centred title and an optional "Done" action at the end. */
@Composable
fun SheetHeader(
    modifier: Modifier,
    onCancel: (() -> Unit)?,
    onDone: (() -> Unit)?,
    cancelText: String,
    doneText: String,
    showDone: Boolean,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = edgeSpacing()),
    ) {
        // The 88dp side padding keeps the centred title clear of the end-aligned action. The title
        // is clipped to one line.
        Text(
            "Health Connect",
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 88.dp)
                .semantics { heading() },
            color = AppTheme.colors().onSurface,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = getChipStyle().title,
        )
        // The end action appears only when onDone is non-null.
        if (onDone != null) {
            renderTitleText("Done", onDone, Modifier.align(Alignment.CenterEnd), true, true)
        }
    }
}

/** Pulsing placeholder rows shown while content is loading. */
@Composable
fun SkeletonList(
    modifier: Modifier,
    rowCount: Int,
    showLeading: Boolean,
    animated: Boolean,
) {
    // The pulse is skipped entirely when motion is reduced.
    val pulse = if (!reduceMotionEnabled()) {
        // Fades alpha from 1.0 to 0.6 over 1200 ms, then back again, so one full pulse takes 2400
        // ms.
        val transition = rememberInfiniteTransition()
        transition.animateFloat(
            initialValue = 1.0f,
            targetValue = 0.6f,
            animationSpec = infiniteRepeatable(
                animation = tween(1200, easing = motionEasing),
                repeatMode = RepeatMode.Reverse,
            ),
        )
    } else {
        null
    }
    val placeholderColor = AppTheme.colors().surfaceVariant

    // The placeholders are hidden from accessibility services. The pulse value is read inside the
    // graphicsLayer block, so each frame only redraws the layer. A null pulse leaves the list
    // fully opaque.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clearAndSetSemantics { }
            .graphicsLayer { alpha = pulse?.value ?: 1f },
    ) {
        // A rowCount of zero or less draws no rows.
        for (index in 0 until rowCount) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(skeletonRowHeight)
                    .padding(horizontal = listHorizontalPadding(), vertical = edgeSpacing()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (showLeading) {
                    Box(Modifier.size(skeletonIconSize).background(placeholderColor, CircleShape))
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = if (showLeading) contentSpacing() else 0.dp),
                    verticalArrangement = Arrangement.spacedBy(edgeSpacing()),
                ) {
                    val lineGap = contentSpacing()
                    // The first bar is 60% wide and as tall as a text line plus one content gap.
                    Box(
                        Modifier
                            .fillMaxWidth(0.6f)
                            .requiredHeight(textLineHeight() + lineGap)
                            .background(placeholderColor, AppTheme.colors().shapes.rounded)
                    )
                    // Alternate the second line's width so the rows don't look identical.
                    Box(
                        Modifier
                            .fillMaxWidth(if (index % 2 == 0) 0.9f else 0.75f)
                            .requiredHeight(contentSpacing())
                            .background(placeholderColor, AppTheme.colors().shapes.rounded)
                    )
                }
            }
        }
    }
}

/**
 * Every queued message is shown with the default Snackbar styling.
 */
@Composable
fun AppSnackbarHost(hostState: SnackbarHostState, modifier: Modifier) {
    SnackbarHost(hostState, modifier) { data ->
        Snackbar(data)
    }
}
