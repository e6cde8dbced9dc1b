/*
 * Resolves an app icon key such as "Back" to a vector from the Phosphor icon pack. The icons map
 * pairs each key with an IconSpec, which gives a glyph name and optionally a style, or with null
 * for keys that have no glyph. find looks up the spec, fetches the glyph from PhosphorIconData and
 * picks its variant by IconStyle. Any of these steps can end in null, so callers keep a fallback
 * of their own.
 */
package app.ui

import androidx.compose.ui.graphics.vector.ImageVector

/** How IconLookup.find draws a spec's icon. */
enum class IconStyle { Regular, Fill, Mirrored, Rotated180 }

object IconLookup {
    val icons: Map<String, IconSpec?>

    init {
        // Keys from the trailing list map to null, so find returns null for them. Several keys
        // share a glyph: Clock and Snooze both use "clock", and ChevronUp draws "caret-down"
        // turned 180 degrees.
        icons = mapOf(
                "Search" to IconSpec("magnifying-glass"),
                "Settings" to IconSpec("gear"),
                "Refresh" to IconSpec("arrow-clockwise"),
                "More" to IconSpec("dots-three"),
                "Menu" to IconSpec("list"),
                "Add" to IconSpec("plus"),
                "Close" to IconSpec("x"),
                "Back" to IconSpec("caret-left", IconStyle.Mirrored),
                "Check" to IconSpec("check"),
                "Edit" to IconSpec("pencil-simple"),
                "Delete" to IconSpec("trash"),
                "Share" to IconSpec("share-network"),
                "Send" to IconSpec("paper-plane-tilt", IconStyle.Mirrored),
                "Lock" to IconSpec("lock"),
                "Bell" to IconSpec("bell"),
                "Info" to IconSpec("info"),
                "Warning" to IconSpec("warning-circle"),
                "Person" to IconSpec("user"),
                "Star" to IconSpec("star", IconStyle.Fill),
                "Calendar" to IconSpec("calendar-blank"),
                "ChevronDown" to IconSpec("caret-down"),
                "ChevronUp" to IconSpec("caret-down", IconStyle.Rotated180),
                "ChevronRight" to IconSpec("caret-right", IconStyle.Mirrored),
                "ChevronLeft" to IconSpec("caret-left", IconStyle.Mirrored),
                "Home" to IconSpec("house", IconStyle.Fill),
                "HomeOutline" to IconSpec("house"),
                "Book" to IconSpec("book-open", IconStyle.Fill),
                "BookOutline" to IconSpec("book-open"),
                "Chart" to IconSpec("chart-line-up", IconStyle.Fill),
                "ChartOutline" to IconSpec("chart-line-up"),
                "Mic" to IconSpec("microphone", IconStyle.Fill),
                "Clock" to IconSpec("clock"),
                "Remove" to IconSpec("minus"),
                "Snooze" to IconSpec("clock"),
                "Bookmark" to IconSpec("bookmark-simple"),
        ) + listOf("Play", "Paw", "PawOutline", "Dish", "DishOutline", "Toolbox", "ToolboxOutline", "Sparkle",
                "SparkleOutline", "Expand", "SkipNext", "SkipPrevious", "PlayPause", "VolumeUp", "VolumeDown",
                "VolumeMute", "Pause", "Headphones", "HeadphonesOutline", "Download", "Rewind", "Forward").associateWith { null }
    }

    fun find(key: String): ImageVector? {
        // With the icon pack off, every key returns null before the map is read.
        if (!ButtonComponents.isPhosphorIcons()) {
            return null
        }
        val iconSpec = icons[key] ?: return null
        // Reading value builds PhosphorIconData's map on first use, from this object's icons.
        val iconEntry = PhosphorIconData.icons.value[iconSpec.name] ?: return null
        return when (iconSpec.style) {
            IconStyle.Regular -> iconEntry.getRegular()
            IconStyle.Fill -> iconEntry.getFill()
            // Mirrored gives the regular glyph with autoMirror set, so it flips only in
            // right-to-left layouts.
            IconStyle.Mirrored -> iconEntry.rtlVector.value
            IconStyle.Rotated180 -> iconEntry.rotatedVector.value
        }
    }
}
