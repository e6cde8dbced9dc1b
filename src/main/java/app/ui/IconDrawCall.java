/*
 * When invoked with a composer, repeats an AdaptiveLayoutKt.TwoPane call with the stored contents,
 * modifier and spacing, ignores the second argument and returns X1.G_2.a.
 */
package app.ui;

public final class IconDrawCall implements k2.e_2 {

    public final N.a_2 startContent;
    public final N.a_2 endContent;
    public final R.m_2 modifier;
    public final float spacing;
    public final int flags;

    public IconDrawCall(N.a_2 startContent, N.a_2 endContent, R.m_2 modifier, float spacing, int flags) {
        this.startContent = startContent;
        this.endContent = endContent;
        this.modifier = modifier;
        this.spacing = spacing;
        this.flags = flags;
    }

    @Override public final Object invoke(Object composer, Object flagsRaw) {
        F.m_2 composable = (F.m_2) composer;
        // Sets bit 0 before F.d_2.P: flags 6 become 7, and odd flags pass through unchanged.
        int updateFlags = F.d_2.P(this.flags | 1);
        AdaptiveLayoutKt.TwoPane(this.startContent, this.endContent, this.modifier, this.spacing, composable, updateFlags);
        return X1.G_2.a;
    }
}
