/*
 * createItem builds an IconItem from a name and an IconProvider's two icons, with count 0 and mask
 * 16.
 */
package app.ui;

public final class TextItemFactory {
    public static IconItem createItem(TextItemFactory textItemFactory, String str, IconProvider iconProvider) {
        // getClass() on the factory argument throws NullPointerException when it is null.
        textItemFactory.getClass();
        return new IconItem(str, iconProvider.getFill(), iconProvider.getRegular(), 0, 16);
    }
}
