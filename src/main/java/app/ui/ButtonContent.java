/*
 * Stores every argument of ButtonComponents.showEmptyState and replays them as a two-argument
 * callback that supplies only the composer.
 */
package app.ui;

public final class ButtonContent implements k2.e_2 {
    public final String title;
    public final R.m_2 modifier;
    public final String subtitle;
    public final e0.g_2 icon;
    public final String actionLabel;
    public final k2.a_2 onClick;
    public final int flags;

    public ButtonContent(String title, R.m_2 modifier, String subtitle, e0.g_2 icon, String actionLabel, k2.a_2 onClick, int flags) {
        this.title = title;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.icon = icon;
        this.actionLabel = actionLabel;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is only checked: it must be a non-null Integer, or the next line
        // throws.
        F.m_2 composer = (F.m_2) obj;
        ((Integer) obj2).getClass();
        // The lowest bit is set on a copy passed to F.d_2.P, and the stored field is left as it
        // is, so every replay starts from the same value.
        int updatedFlags = F.d_2.P(this.flags | 1);
        String title = this.title;
        ButtonComponents.showEmptyState(title, this.modifier, this.subtitle, this.icon, this.actionLabel, this.onClick, composer, updatedFlags);
        return X1.G_2.a;
    }
}
