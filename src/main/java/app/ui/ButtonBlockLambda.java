/*
 * Holds the four arguments of one AppScaffold call. When invoked with a value cast to F.m_2, it
 * calls AppScaffold again with them and returns X1.G_2.a.
 */
package app.ui;

/**
 * Recompose entry that re-enters AppScaffold with the captured arguments; SliderBottomBarKt stores it
 * on its recompose scope.
 */
public final class ButtonBlockLambda implements k2.e_2 {
    public final R.m_2 modifier;
    public final float spacing;
    public final k2.e_2 content;
    public final int changed;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        F.m_2 composer = (F.m_2) obj;
        ((Integer) obj2).intValue();
        // The stored changed bits get bit 1 set and go through F.d_2.P before the repeated call,
        // so the replay does not reuse the caller's raw flags.
        int updateChangedFlags = F.d_2.P(this.changed | 1);
        float f = this.spacing;
        SliderBottomBarKt.AppScaffold(this.modifier, f, this.content, composer, updateChangedFlags);
        return X1.G_2.a;
    }

    public ButtonBlockLambda(R.m_2 modifier, float spacing, k2.e_2 content, int changed) {
        this.modifier = modifier;
        this.spacing = spacing;
        this.content = content;
        this.changed = changed;
    }
}
