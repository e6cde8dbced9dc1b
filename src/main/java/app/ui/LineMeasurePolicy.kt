/*
 * Stacks children top to bottom at the full row width and records in a PathBuffer where the
 * dividers between them go, for drawDividers to paint. The buffer and its gate change only when
 * offsets or insets differ from the last measure, so an unchanged layout does not redraw them.
 */
package app.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

class LineMeasurePolicy(val state: PathBuffer, val spacing: Dp) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val rowWidth = constraints.maxWidth
        // Each child is forced to exactly maxWidth and may take any height.
        val itemConstraints = Constraints(rowWidth, rowWidth, 0, Constraints.Infinity)

        val placeables = measurables.map { it.measure(itemConstraints) }

        val totalHeight = placeables.sumOf { it.height }

        val offsetList = ArrayList<Float>()
        val insetList = ArrayList<Float>()
        var acc = 0
        placeables.forEachIndexed { index, element ->
            // Offsets are running sums of child heights: heights 40, 60, 30 give dividers at 40 and
            // 100, with none after the last child.
            acc += element.height
            val info = measurables[index].parentData as? GroupRowElement

            // every child but the last gets a divider unless it opts out
            if (index < placeables.lastIndex && (info == null || info.showDivider)) {
                offsetList.add(acc.toFloat())

                // A row's own spacing wins; otherwise the policy's spacing is used, converted to
                // px at this scope's density.
                val spacingValue = info?.spacing ?: spacing

                insetList.add(spacingValue.toPx())
            }
        }

        val newOffsets = offsetList.toFloatArray()
        val newInsets = insetList.toFloatArray()
        if (!newOffsets.contentEquals(state.dividerOffsets) || !newInsets.contentEquals(state.dividerInsets)) {
            state.dividerOffsets = newOffsets
            state.dividerInsets = newInsets
            state.gate.intValue++
        }

        // The reported height is the plain sum of child heights; it is not clamped to the
        // constraints.
        return layout(rowWidth, totalHeight) {
            var y = 0
            placeables.forEach { it.place(0, y); y += it.height }
        }
    }
}
