/*
 * Captures the eleven arguments of one ButtonRenderer.renderButtonFrame call so the call can be
 * made again later. invoke casts its first argument to F.m_2, derives fresh changed bits and
 * passes everything back to renderButtonFrame in the same order, with the defaults mask last.
 */
package app.ui;

public final class ContentWrapperLambda implements k2.e_2 {
    public final k2.a_2 onClick;
    public final String title;
    public final R.m_2 modifier;
    public final boolean enabled;
    public final long color;
    public final boolean filled;
    public final String subtitle;
    public final k2.e_2 content;
    public final e0.g_2 icon;
    public final int changed;
    public final int defaults;

    public ContentWrapperLambda(k2.a_2 onClick, String title, R.m_2 modifier, boolean enabled, long color, boolean filled, String subtitle, k2.e_2 content, e0.g_2 icon, int changed, int defaults) {
        this.onClick = onClick;
        this.title = title;
        this.modifier = modifier;
        this.enabled = enabled;
        this.color = color;
        this.filled = filled;
        this.subtitle = subtitle;
        this.content = content;
        this.icon = icon;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        F.m_2 composer = (F.m_2) obj;
        ((Integer) obj2).intValue();
        // Setting bit 1 before F.d_2.P produces the replay's changed bits. The defaults mask is
        // forwarded untouched, so the replay selects the same default arguments as the first call.
        int updateChangedFlags = F.d_2.P(this.changed | 1);
        int i2 = this.defaults;
        String str = this.subtitle;
        ButtonRenderer.renderButtonFrame(this.onClick, this.title, this.modifier, this.enabled, this.color, this.filled, str, this.content, this.icon, composer, updateChangedFlags, i2);
        return X1.G_2.a;
    }
}
