package app.ui

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Starts empty: both coordinate arrays have length zero until they are reassigned.
 */
class PathBuffer {

    var dividerOffsets = FloatArray(0)
    var dividerInsets = FloatArray(0)
    val gate = mutableIntStateOf(0)

    /** Draws a hairline at each of dividerOffsets, from its start inset in dividerInsets. */
    fun drawDividers(scope: DrawScope, color: Color) {
        // Reading the gate redraws the dividers after each measure that moved them.
        gate.intValue
        for (i in dividerOffsets.indices) {
            scope.drawLine(color, Offset(dividerInsets[i], dividerOffsets[i]), Offset(scope.size.width, dividerOffsets[i]))
        }
    }
}
