/*
 * Wraps the PreviewContent singleton once, in the static initializer, into an N.a_2 with a fixed
 * key and a false flag.
 */
package app.ui;

public abstract class PreviewContentHolder {
    public static final N.a_2 content;

    static {
        PreviewContent instance = PreviewContent.INSTANCE;
        content = new N.a_2(343184742, instance, false);
    }
}
