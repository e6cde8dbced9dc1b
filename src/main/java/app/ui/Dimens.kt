/*
 * Fixed dp sizes from 28 to 58; the init block assigns four of them.
 */
package app.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Dimens {
    val tiny: Dp
    val large: Dp
    val extraLarge: Dp
    val small = 36.dp
    val medium = 44.dp
    val standard: Dp

    init {
        tiny = 28.dp
        // large must be set before standard copies it below.
        large = 52.dp
        extraLarge = 58.dp
        // standard always equals large, which is 52.
        standard = large
    }
}
