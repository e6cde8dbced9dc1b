package `fun`.harshit.keelhealth.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A tile may leave sub and fraction null.
 */
data class TileData(
    val icon: ImageVector,
    val color: Color,
    val label: String,
    val value: String,
    val sub: String?,
    val fraction: Float?,
)
