/*
 * Maps short UI icon keys to an IconSpec, which names a vector-icon entry and a style, and
 * resolves a key to a vector at call time. find goes through three lookups: this table, then
 * PhosphorIconData.icons by the spec's name, then the style. It returns null if
 * ButtonComponents.isPhosphorIcons() is false or if either map lookup misses. Several keys share
 * one entry and differ only in style, so they reuse the same PhosphorIcon and its vector holders.
 */
package app.ui;

import java.util.Map;

public abstract class IconLookup {
    /**
     * Built once in the static initializer and read only through a Map cast in find.
     */
    public static final Object icons;

    static {
        // For keys paired with null, find returns null, just as for an unknown key. Keys may share
        // a name: ChevronDown and ChevronUp both use caret-down, with ChevronUp given
        // IconStyle.Rotated180, and Clock and Snooze map to identical specs.
        X1.j_2[] pairs = new X1.j_2[]{
                new X1.j_2("Search", new IconSpec("magnifying-glass")),
                new X1.j_2("Settings", new IconSpec("gear")),
                new X1.j_2("Refresh", new IconSpec("arrow-clockwise")),
                new X1.j_2("More", new IconSpec("dots-three")),
                new X1.j_2("Menu", new IconSpec("list")),
                new X1.j_2("Add", new IconSpec("plus")),
                new X1.j_2("Close", new IconSpec("x")),
                new X1.j_2("Back", new IconSpec("caret-left", IconStyle.Mirrored)),
                new X1.j_2("Check", new IconSpec("check")),
                new X1.j_2("Edit", new IconSpec("pencil-simple")),
                new X1.j_2("Delete", new IconSpec("trash")),
                new X1.j_2("Share", new IconSpec("share-network")),
                new X1.j_2("Send", new IconSpec("paper-plane-tilt", IconStyle.Mirrored)),
                new X1.j_2("Lock", new IconSpec("lock")),
                new X1.j_2("Bell", new IconSpec("bell")),
                new X1.j_2("Info", new IconSpec("info")),
                new X1.j_2("Warning", new IconSpec("warning-circle")),
                new X1.j_2("Person", new IconSpec("user")),
                new X1.j_2("Star", new IconSpec("star", IconStyle.Fill)),
                new X1.j_2("Calendar", new IconSpec("calendar-blank")),
                new X1.j_2("ChevronDown", new IconSpec("caret-down")),
                new X1.j_2("ChevronUp", new IconSpec("caret-down", IconStyle.Rotated180)),
                new X1.j_2("ChevronRight", new IconSpec("caret-right", IconStyle.Mirrored)),
                new X1.j_2("ChevronLeft", new IconSpec("caret-left", IconStyle.Mirrored)),
                new X1.j_2("Home", new IconSpec("house", IconStyle.Fill)),
                new X1.j_2("HomeOutline", new IconSpec("house")),
                new X1.j_2("Book", new IconSpec("book-open", IconStyle.Fill)),
                new X1.j_2("BookOutline", new IconSpec("book-open")),
                new X1.j_2("Chart", new IconSpec("chart-line-up", IconStyle.Fill)),
                new X1.j_2("ChartOutline", new IconSpec("chart-line-up")),
                new X1.j_2("Mic", new IconSpec("microphone", IconStyle.Fill)),
                new X1.j_2("Clock", new IconSpec("clock")),
                new X1.j_2("Remove", new IconSpec("minus")),
                new X1.j_2("Snooze", new IconSpec("clock")),
                new X1.j_2("Bookmark", new IconSpec("bookmark-simple")),
                new X1.j_2("Play", null),
                new X1.j_2("Paw", null),
                new X1.j_2("PawOutline", null),
                new X1.j_2("Dish", null),
                new X1.j_2("DishOutline", null),
                new X1.j_2("Toolbox", null),
                new X1.j_2("ToolboxOutline", null),
                new X1.j_2("Sparkle", null),
                new X1.j_2("SparkleOutline", null),
                new X1.j_2("Expand", null),
                new X1.j_2("SkipNext", null),
                new X1.j_2("SkipPrevious", null),
                new X1.j_2("PlayPause", null),
                new X1.j_2("VolumeUp", null),
                new X1.j_2("VolumeDown", null),
                new X1.j_2("VolumeMute", null),
                new X1.j_2("Pause", null),
                new X1.j_2("Headphones", null),
                new X1.j_2("HeadphonesOutline", null),
                new X1.j_2("Download", null),
                new X1.j_2("Rewind", null),
                new X1.j_2("Forward", null)
        };
        icons = Y1.F_2.m0(pairs);
    }

    /**
     * Every miss returns null rather than throwing, so callers must handle a null vector.
     */
    public static e0.g_2 find(String key) {
        if (!ButtonComponents.isPhosphorIcons()) {
            return null;
        }
        // A null result covers both a missing key and a key stored with a null spec.
        IconSpec iconSpec = (IconSpec) ((Map) icons).get(key);
        if (iconSpec == null) {
            return null;
        }
        PhosphorIcon iconEntry = (PhosphorIcon) ((Map) PhosphorIconData.icons.getValue()).get(iconSpec.name);
        if (iconEntry == null) {
            return null;
        }
        // Branches on the style's ordinal: 0 returns the regular vector, 1 the fill vector, 2 the
        // rtl vector and 3 the rotated vector, each read from the entry's holder. Any other
        // ordinal throws B2.A, so a style with a higher ordinal needs its own branch here.
        int ordinal = iconSpec.style.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return iconEntry.getFill();
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    return (e0.g_2) iconEntry.rotatedVector.getValue();
                }
                throw new B2.A();
            }
            return (e0.g_2) iconEntry.rtlVector.getValue();
        }
        return iconEntry.getRegular();
    }
}
