/*
 * Item holding a name, two icons and a count, with description always null. The constructor's mask
 * picks defaults for arguments the caller did not supply.
 */
package app.ui;

public final class IconItem {
    public static final TextItemFactory Companion = new TextItemFactory();
    public final String name;
    public final e0.g_2 fillIcon;
    public final e0.g_2 regularIcon;
    public final int count;
    public final String description;

    public IconItem(String name, e0.g_2 fillIcon, e0.g_2 regularIcon, int count, int mask) {
        // bits of mask select default values for the optional arguments
        e0.g_2 resolvedRegular = (mask & 4) != 0 ? fillIcon : regularIcon;
        // Bit 4 makes regularIcon fall back to fillIcon, and bit 8 forces count to 0.
        // TextItemFactory passes 16, which sets neither bit, so its icons and its count of 0 are
        // kept.
        int resolvedCount = (mask & 8) != 0 ? 0 : count;
        this.name = name;
        this.fillIcon = fillIcon;
        this.regularIcon = resolvedRegular;
        this.count = resolvedCount;
        this.description = null;
    }
}
