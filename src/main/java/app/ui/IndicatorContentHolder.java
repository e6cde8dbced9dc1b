/*
 * Wraps the IndicatorContent singleton once, in the static initializer, into an N.a_2 with a fixed
 * key and a false flag.
 */
package app.ui;

public abstract class IndicatorContentHolder {
    public static final N.a_2 content;

    static {
        IndicatorContent instance = IndicatorContent.INSTANCE;
        content = new N.a_2(-2135217725, instance, false);
    }
}
