package app.ui

import android.content.Context
import android.view.HapticFeedbackConstants
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object ButtonComponents {

    lateinit var appContext: Context

    @Composable
    fun renderSemanticList(list: ArrayList<Float>, modifier: Modifier = Modifier, color: Color) {
        // Clearing semantics keeps the chart out of the accessibility tree.
        Canvas(modifier.size(56.dp, Dimens.indicatorHeight).clearAndSetSemantics { }) {
            // Draws each value as a bar scaled to the canvas height.
            val barWidth = size.width / list.size
            list.forEachIndexed { index, value ->
                val barHeight = size.height * value.coerceIn(0f, 1f)
                // Bars grow up from the bottom edge. Each bar fills 60% of its slot, so with 14 dp
                // slots that is 8.4 dp of bar and a 5.6 dp gap.
                drawRect(color, Offset(index * barWidth, size.height - barHeight), Size(barWidth * 0.6f, barHeight))
            }
        }
    }

    @Composable
    fun renderItemRow(
        list: List<String>,
        selectedIndex: Int,
        onItemSelected: (Int) -> Unit,
        modifier: Modifier,
        expanded: Boolean = false
    ) {
        val view = LocalView.current
        // Only the first five entries are shown. Indices still match positions in the full list,
        // and a selectedIndex of 5 or more highlights no chip.
        val items = list.take(5)

        val bar: @Composable (Modifier) -> Unit = { barModifier ->
            Row(barModifier) {
                items.forEachIndexed { index, item ->
                    Chip(item, index == selectedIndex) {
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        onItemSelected(index)
                    }
                }
            }
        }
        val colors = AppTheme.colors
        // The bar is translucent unless one of the two display preferences is on.
        val background = if (!TransparencyPreference.isReduced() && !ContrastPreference.isHigh()) {
            colors.surface.copy(alpha = 0.88f)
        } else {
            colors.surface
        }
        bar(
            modifier.fillMaxWidth()
                .background(background, RectangleShape)
                .drawBehind { drawLine(Color.Black.copy(alpha = 0.08f), Offset.Zero, Offset(size.width, 0f)) }
                .navigationBarsPadding()
        )
    }

    @Composable
    fun renderTitleText(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        selected: Boolean = false,
        color: Color = AppTheme.colors.text
    ) {
        val sized = modifier.height(Dimens.minTouchSize).widthIn(min = Dimens.minTouchSize)
        Box(
            chipModifier(sized, onClick, enabled, AppShapes.button, Role.Button)
                .padding(horizontal = Spacing.standard),
            contentAlignment = Alignment.Center
        ) {
            val style = if (selected) getChipStyle().labelEmphasized else getChipStyle().label
            val textColor = if (enabled) color else AppTheme.colors.textDisabled
            val weight = if (selected) FontWeight.SemiBold else null

            Text(text, color = textColor, fontWeight = weight, style = style)
        }
    }

    @Composable
    fun renderSlotBox(
        description: String,
        modifier: Modifier,
        level: Int = 0,
        onClick: (() -> Unit)? = null,
        label: String? = null,
        content: @Composable BoxScope.() -> Unit
    ) {
        val colors = AppTheme.colors
        // Background tone for the given elevation level.
        val background = when (level.coerceIn(0, 2)) {
            0 -> colors.panel
            1 -> if (colors.isDark) colors.panelDark else colors.panel
            else -> if (colors.isDark) lerp(colors.panelDark, colors.tint, 0.065f) else colors.surface
        }
        Box(
            modifier
                .background(background, AppShapes.card)
                .clip(AppShapes.card)
                .semantics(mergeDescendants = true) { contentDescription = description }
                .padding(Spacing.standard),
            content = content
        )
    }
}
