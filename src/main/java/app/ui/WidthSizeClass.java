/*
 * Classifies a width as Compact below 480, Medium from 480 to 719, and Expanded from 720 upward.
 */
package app.ui;

public final class WidthSizeClass {
    public final SizeClass sizeClass;
    public final int width;

    public WidthSizeClass(int width) {
        this.width = width;
        if (width < 480) sizeClass = SizeClass.Compact;
        else if (width < 720) sizeClass = SizeClass.Medium;
        else sizeClass = SizeClass.Expanded;
    }
}
