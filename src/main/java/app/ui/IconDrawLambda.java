/*
 * Captures the arguments for ButtonComponents.renderTextButton and forwards them on each invoke,
 * together with the first invoke argument cast to F.m_2.
 */
package app.ui;

public final class IconDrawLambda implements k2.e_2 {
    public final String name;
    public final k2.a_2 onClick;
    public final R.m_2 modifier;
    public final boolean enabled;
    public final boolean selected;
    public final long duration;
    public final int tint;
    public final int flags;

    public IconDrawLambda(String name, k2.a_2 onClick, R.m_2 modifier, boolean enabled, boolean selected, long duration, int tint, int flags) {
        this.name = name;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.duration = duration;
        this.tint = tint;
        this.flags = flags;
    }

    @Override // k2.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        F.m_2 composer = (F.m_2) composerArg;
        ((Integer) changedArg).getClass();
        // Here tint, not flags, is the value that gets its low bit set and goes through F.d_2.P,
        // while flags is passed on unchanged as the last argument; for example, a tint of 6
        // becomes 7 before the call.
        ButtonComponents.renderTextButton(this.name, this.onClick, this.modifier, this.enabled, this.selected, this.duration, composer, F.d_2.P(this.tint | 1), this.flags);
        return X1.G_2.a;
    }
}
