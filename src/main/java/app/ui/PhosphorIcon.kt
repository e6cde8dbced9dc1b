package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * Holds the path data for one icon plus four vector holders, one per variant: regular, fill,
 * regular with autoMirror, and regular rotated 180. Names follow "ph-<name>" plus a suffix.
 */
class PhosphorIcon(val name: String, val regularData: String, val fillData: String) {
    // The holders read name and the path data when first used, so those fields are assigned
    // before the holders are created.
    val regularVector = lazy { buildVector("ph-$name", regularData, false) }
    val fillVector = lazy { buildVector("ph-$name-fill", fillData, false) }
    val rtlVector = lazy { buildVector("ph-$name-rtl", regularData, true) }
    // Same 24 by 24 size and 256-unit viewport as buildVector, so 128 below is the
    // viewport centre.
    val rotatedVector = lazy {
        ImageVector.Builder("ph-$name-180", 24.dp, 24.dp, 256.0f, 256.0f)
            .addGroup(rotate = 180.0f, pivotX = 128.0f, pivotY = 128.0f)
            .addPath(addPathNodes(regularData), fill = SolidColor(Color.Black))
            .clearGroup()
            .build()
    }

    fun getFill(): ImageVector = fillVector.value

    fun getRegular(): ImageVector = regularVector.value

    companion object {
        fun buildVector(name: String, pathData: String, autoMirror: Boolean): ImageVector {
            // 24 by 24 size over a 256-unit viewport, so path coordinates are scaled by 24/256.
            return ImageVector.Builder(name, 24.dp, 24.dp, 256.0f, 256.0f, autoMirror = autoMirror)
                .addPath(addPathNodes(pathData), fill = SolidColor(Color.Black))
                .build()
        }
    }
}

/**
 * The icon pack's glyphs by name, for every name IconLookup lists. The pack's art is not here:
 * each glyph is a placeholder, one solid rounded square.
 */
object PhosphorIconData {
    private const val PLACEHOLDER = "M72 40h112a32 32 0 0 1 32 32v112a32 32 0 0 1-32 32H72a32 32 0 0 1-32-32V72a32 32 0 0 1 32-32z"

    val icons: Lazy<Map<String, PhosphorIcon>> = lazy {
        IconLookup.icons.values.filterNotNull().map { it.name }.distinct().associateWith { PhosphorIcon(it, PLACEHOLDER, PLACEHOLDER) }
    }
}
