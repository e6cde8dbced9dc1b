package `fun`.harshit.keelhealth.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Visible only in this file, and a tile may leave fraction null.
 */
private class TileData(
    val icon: ImageVector,
    val color: Color,
    val label: String,
    val value: String,
    val sub: String,
    val fraction: Float?,
)
