package app.ui

import androidx.compose.ui.graphics.vector.ImageVector

class IconItem(
    val name: String,
    val fillIcon: ImageVector,
    // The regular icon falls back to fillIcon, and count to 0.
    val regularIcon: ImageVector = fillIcon,
    val count: Int = 0,
) {
    // description is always null.
    val description: String? = null

    companion object {
        fun createItem(name: String, iconProvider: PhosphorIcon): IconItem =
            IconItem(name, iconProvider.getFill(), iconProvider.getRegular(), 0)
    }
}
