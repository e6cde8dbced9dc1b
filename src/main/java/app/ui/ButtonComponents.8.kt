package app.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// This file shows part of the ButtonComponents object. Members used here and declared elsewhere:
//   getChipStyle(): AppTypography
//   drawSettingsIcon(icon: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color, size: Dp)
object ButtonComponents {

    @Composable
    fun drawSurface(icon: ImageVector, modifier: Modifier = Modifier, color: Color) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = modifier
                .size(BarDefaults.IconBoxSize)
                .clip(IconBoxShape(Palette.current().metrics.iconCorner))
                .background(color),
        ) {
            drawSettingsIcon(icon, null, tint = Color.DarkGray, size = Dimens.iconSlot - Dimens.endPadding)
        }
    }

    @Composable
    fun drawGrowingFill(anim: Float, modifier: Modifier = Modifier, color: Color, radius: Dp) {
        // coerceIn leaves NaN unchanged, so NaN is mapped to 0 first; otherwise 1.3 becomes 1 and
        // -0.2 becomes 0.
        val safe = if (anim.isNaN()) 0f else anim.coerceIn(0f, 1f)
        val growSpec = Motion.growSpec()
        val grown = remember { mutableStateOf(GrowState.initial()) }
        // Starts the grow animation once the bar enters composition.
        LaunchedEffect(Unit) { grown.value = true }
        // The target stays 0 until grown turns true, so the fill animates up from empty instead of
        // appearing at full value.
        val target = if (grown.value) safe else 0f
        val animated = animateFloatAsState(target, growSpec, label = "dsGrow")
        val slim = ProgressStyle.isSlim()
        val trackColor = if (slim) Palette.current().surfaceRaised else Palette.current().outline
        // Slim bars never get thicker than 4dp.
        val height = if (slim) minOf(radius, 4.dp) else radius
        // Semantics report safe, not the animated value, so accessibility sees the final progress
        // straight away.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(height)
                .clip(AppShapes.track())
                .drawBehind {
                    drawRect(trackColor)
                    // The fill width scales with the animated fraction, e.g. a 200px track at 0.25
                    // fills 50px.
                    drawRect(color, size = size.copy(width = size.width * animated.value))
                }
                .semantics { progressBarRangeInfo = ProgressBarRangeInfo(safe, 0f..1f) },
        )
    }

    @Composable
    fun drawTextRow(
        title: String,
        modifier: Modifier = Modifier,
        colors: (() -> Unit)? = null,
        style: String? = null,
        fontSize: @Composable RowScope.() -> Unit,
        radius: (@Composable () -> Unit)? = null,
        reactive: Boolean,
        content: @Composable (PaddingValues) -> Unit,
    ) {
        val density = LocalDensity.current
        val fs = LocalConfiguration.current.fontScale
        val isLargeFont = fs >= 1.5f
        val collapsePx = with(density) { 56.dp.toPx() }
        val titleOffset = remember { mutableFloatStateOf(0f) }
        val headerHeight = remember { mutableFloatStateOf(0f) }
        // The connection is remembered once and keeps writing to the same titleOffset state.
        val scrollConnection = remember { TitleScrollConnection(titleOffset) }
        // Status bar height is only reserved when the bar draws behind it.
        val topInset = if (reactive) {
            with(LocalDensity.current) { WindowInsets.statusBars.getTop(this).toDp() }
        } else {
            0.dp
        }
        val barHeight = BarDefaults.Height
        val horizontalPadding = BarDefaults.horizontalPadding
        val barStyle = LocalBarStyle.current
        val isDark = Palette.current().isDark
        // barStyle is clamped to 0..2, so any value above 2 uses the last branch.
        val barColor = when (barStyle.coerceIn(0, 2)) {
            0 -> Palette.current().background
            1 -> if (!isDark) Palette.current().background else Palette.current().surface
            else -> if (isDark) Palette.current().surfaceRaised else Palette.current().surface
        }
        val contentTop = topInset + barHeight
        // headerHeight is 0 until the large title is first measured, so content padding can grow
        // by one layout pass.
        val contentPadding = contentTop + if (isLargeFont) 0.dp else with(density) { headerHeight.floatValue.toDp() }
        Box(
            modifier = modifier.fillMaxSize().background(barColor),
        ) {
            // Content comes first in the Box, so the large title and the bar draw over it.
            Box(modifier = Modifier.fillMaxSize().nestedScroll(scrollConnection)) {
                content(PaddingValues(top = contentPadding))
            }
            // Large title below the bar; left out when the font scale is large.
            if (!isLargeFont) {
                // onGloballyPositioned sits after the top padding, so headerHeight excludes
                // contentTop but includes the bottom padding, matching contentPadding.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = contentTop)
                        .onGloballyPositioned { headerHeight.floatValue = it.size.height.toFloat() }
                        .graphicsLayer {
                            translationY = titleOffset.floatValue
                            // The large title fades out over the first 56dp of upward offset, e.g.
                            // an offset of -28dp gives alpha 0.5.
                            alpha = 1f - (-titleOffset.floatValue / collapsePx).coerceIn(0f, 1f)
                        }
                        .padding(horizontal = horizontalPadding)
                        .padding(bottom = Dimens.titleBottomPadding),
                ) {
                    Text(
                        text = title,
                        style = getChipStyle().largeTitle,
                        color = Palette.current().onSurface,
                        modifier = Modifier.semantics { heading() },
                    )
                }
            }
            val dividerColor = Palette.current().outline
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBehind {
                        // The divider fades in at the rate the large title fades out, and is
                        // always fully drawn when the large title is left out.
                        val fraction = if (isLargeFont) 1f else (-titleOffset.floatValue / collapsePx).coerceIn(0f, 1f)
                        drawRect(barColor)
                        drawLine(dividerColor, Offset(0f, size.height), Offset(size.width, size.height), alpha = fraction)
                    }
                    .padding(top = topInset)
                    .height(barHeight),
            ) {
                // Without the large title, this is the only heading; otherwise its semantics are
                // cleared so the title is not read twice.
                Text(
                    text = title,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 96.dp)
                        .graphicsLayer {
                            // The bar title fades in as the large title fades out, so both are
                            // fully visible only in large-font mode.
                            alpha = if (isLargeFont) 1f else (-titleOffset.floatValue / collapsePx).coerceIn(0f, 1f)
                        }
                        .then(
                            if (isLargeFont) Modifier.semantics { heading() } else Modifier.clearAndSetSemantics { }
                        ),
                    style = getChipStyle().barTitle,
                    color = Palette.current().onSurface,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The 96dp side padding on the bar title keeps it centred and clear of these
                // actions.
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd).padding(end = Dimens.endPadding),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    fontSize()
                }
            }
        }
    }
}
