/*
 * When invoked, repeats one of two composable calls with the stored modifier and content, chosen
 * by mode: mode 0 calls AdaptiveLayoutKt.PaneContent and any other mode calls
 * ButtonComponents.ContentSurface.
 */
package app.ui;

public final class ModifierInvoker implements k2.e_2 {
    public final int mode;
    public final R.m_2 modifier;
    public final N.a_2 content;
    public final int changedFlags;

    /**
     * The constructor takes mode as its last argument, although mode is the first field declared.
     */
    public ModifierInvoker(R.m_2 modifier, N.a_2 content, int changedFlags, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override public final Object invoke(Object composer, Object flagsRaw) {
        switch (this.mode) {
            case 0:
                F.m_2 composable = (F.m_2) composer;
                // Both branches set bit 0 of changedFlags before F.d_2.P and ignore flagsRaw.
                int updateFlags = F.d_2.P(changedFlags | 1);
                AdaptiveLayoutKt.PaneContent(this.modifier, this.content, composable, updateFlags);
                return X1.G_2.a;
            default:
                F.m_2 composable2 = (F.m_2) composer;
                int updateFlags2 = F.d_2.P(changedFlags | 1);
                ButtonComponents.ContentSurface(this.modifier, this.content, composable2, updateFlags2);
                return X1.G_2.a;
        }
    }
}
