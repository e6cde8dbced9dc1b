package app.ui

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Starts empty: both coordinate arrays have length zero until they are reassigned.
 */
class PathBuffer {

    var xValues = FloatArray(0)
    var yValues = FloatArray(0)
    val gate = mutableIntStateOf(0)

    /** Draws a hairline at each divider offset in xValues, from its start inset in yValues. */
    fun drawDividers(scope: DrawScope, color: Color) {
        // Reading the gate redraws the dividers after each measure that moved them.
        gate.intValue
        for (i in xValues.indices) {
            scope.drawLine(color, Offset(yValues[i], xValues[i]), Offset(scope.size.width, xValues[i]))
        }
    }
}
