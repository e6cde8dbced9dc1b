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
        val tinySize = 28.dp
        tiny = tinySize
        val largeSize = 52.dp
        large = largeSize
        extraLarge = 58.dp
        // standard always equals large, which is 52.
        standard = largeSize
    }
}
