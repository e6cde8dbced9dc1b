/*
 * Pairs an icon entry name with the IconStyle that picks which of its vectors is used; the
 * one-argument constructor uses IconStyle.Regular.
 */
package app.ui;

public final class IconSpec {
    public final String name;
    public final IconStyle style;

    public IconSpec(String name) {
        this(name, IconStyle.Regular);
    }

    public IconSpec(String name, IconStyle style) {
        this.name = name;
        this.style = style;
    }
}
