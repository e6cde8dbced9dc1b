/*
 * Stores the arguments of ButtonComponents.showStepIndicator and replays them as a two-argument
 * callback given the composer. The second argument must be a non-null Integer, and the stored
 * flags get their lowest bit set before F.d_2.P.
 */
package app.ui;

public final class SwitchContent implements k2.e_2 {
    public final R.m_2 modifier;
    public final int value;
    public final boolean enabled;
    public final boolean checked;
    public final int flags;

    public SwitchContent(R.m_2 modifier, int value, boolean enabled, boolean checked, int flags) {
        this.modifier = modifier;
        this.value = value;
        this.enabled = enabled;
        this.checked = checked;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        F.m_2 composer = (F.m_2) obj;
        ((Integer) obj2).getClass();
        int updatedFlags = F.d_2.P(this.flags | 1);
        ButtonComponents.showStepIndicator(this.modifier, this.value, this.enabled, this.checked, composer, updatedFlags);
        return X1.G_2.a;
    }
}
