/*
 * Holds the arguments for ButtonComponents.showConnectDialog and replays them on each invoke. The
 * call gets the first invoke argument cast to F.m_2, and the stored flags with their low bit set,
 * run through F.d_2.P.
 */
package app.ui;

public final class IconButtonLambda implements k2.e_2 {
    public final R.m_2 modifier;
    public final k2.a_2 onClick;
    public final k2.a_2 onHold;
    public final String label;
    public final String description;
    public final boolean enabled;
    public final int flags;

    public IconButtonLambda(R.m_2 modifier, k2.a_2 onClick, k2.a_2 onHold, String label, String description, boolean enabled, int flags) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.onHold = onHold;
        this.label = label;
        this.description = description;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        F.m_2 composer = (F.m_2) composerArg;
        ((Integer) changedArg).getClass();
        // The preceding cast only checks that the second argument is an Integer; its value never
        // reaches the call.
        ButtonComponents.showConnectDialog(this.modifier, this.onClick, this.onHold, this.label, this.description, this.enabled, composer, F.d_2.P(this.flags | 1));
        return X1.G_2.a;
    }
}
