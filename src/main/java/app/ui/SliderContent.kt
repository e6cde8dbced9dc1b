/*
 * Draws a segmented selector: a rounded track with a shadowed thumb that springs to the selected
 * segment, plus a row of equal-width tappable labels. Segment width comes from the scope's max
 * width minus the track padding. The thumb offset is that width times the clamped selected index.
 * Tapping an unselected label plays a tick haptic on anchorView and reports its index through
 * onSelect. The thumb moves only when a new selectedIndex is passed in.
 */
package app.ui

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class SliderContent(
    val segmentCount: Int,
    val selectedIndex: Int,
    val trackColor: Color,
    val thumbColor: Color,
    val labels: ArrayList<String>,
    val anchorView: View,
    val onSelect: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val padding = 2f
        // Four dp in all, two per side, taken out of both the thumb's width budget and its height.
        val trackPadding = padding * padding
        // Example: a 304 dp max width with three segments gives (304 - 4) / 3 = 100 dp per
        // segment. segmentCount must be at least 1; with zero, the coerceIn below gets an empty
        // range and throws.
        val segmentWidth = (scope.maxWidth.value - trackPadding) / segmentCount
        // Clamping keeps an out-of-range index on the track: with three segments, index 5 puts the
        // thumb on segment 2, at 200 dp.
        val targetOffset = (selectedIndex.coerceIn(0, segmentCount - 1)) * segmentWidth
        val thumbOffset by animateDpAsState(
            targetValue = targetOffset.dp,
            animationSpec = MotionSpecs.springSpec(0.85f, 440f),
            label = "ds-seg-thumb"
        )
        val trackHeight = 32f

        Box(
            modifier = with(scope) { Modifier.align(Alignment.Center) }
                .fillMaxWidth()
                .height(trackHeight.dp)
                .background(trackColor, AppShapes.rounded)
        ) {
            Box(
                modifier = Modifier
                    .offset(x = thumbOffset + padding.dp)
                    .padding(vertical = padding.dp)
                    .width(segmentWidth.dp)
                    .height((trackHeight - trackPadding).dp)
                    .shadow(padding.dp, AppShapes.rounded)
                    .background(thumbColor, AppShapes.rounded)
            )
        }

        // The matching 2 dp horizontal padding and equal weights make each label as wide as a
        // segment when labels has segmentCount entries.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = padding.dp)) {
            labels.forEachIndexed { index, label ->
                val selected = index == selectedIndex
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 40.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            role = Role.Tab,
                            onClick = {
                                if (!selected) {
                                    // Tapping the label that is already selected does nothing: no
                                    // haptic and no callback.
                                    anchorView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                                    onSelect(index)
                                }
                            }
                        )
                        .semantics { this.selected = selected },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = label,
                        color = if (selected) AppTheme.getTheme().textHi else AppTheme.getTheme().textLo,
                        fontWeight = if (selected) FontWeight.SemiBold else null,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
    }
}
