/*
 * Captures the ten arguments of a ButtonRenderer.renderTextItem call plus a variant, and makes
 * that call again when invoked with a value cast to F.m_2. Both variant branches make the
 * identical call, so the variant value does not change the result.
 */
package app.ui;

public final class TextFieldLambda implements k2.e_2 {
    public final int variant;
    public final String title;
    public final k2.a_2 onClick;
    public final R.m_2 modifier;
    public final ItemStyle style;
    public final String subtitle;
    public final boolean enabled;
    public final String value;
    public final e0.g_2 icon;
    public final int changed;
    public final int defaults;

    /**
     * variant comes last in the constructor but is stored first. The remaining arguments keep the
     * order renderTextItem expects, which invoke relies on when it forwards them.
     */
    public TextFieldLambda(String title, k2.a_2 onClick, R.m_2 modifier, ItemStyle style, String subtitle, boolean enabled, String value, e0.g_2 icon, int changed, int defaults, int variant) {
        this.variant = variant;
        this.title = title;
        this.onClick = onClick;
        this.modifier = modifier;
        this.style = style;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.value = value;
        this.icon = icon;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        F.m_2 composer = (F.m_2) obj;
        ((Integer) obj2).intValue();
        // For the replay, bit 1 is set and the value passes through F.d_2.P, while defaults is
        // forwarded unchanged as the last argument.
        int updateChangedFlags = F.d_2.P(this.changed | 1);
        int i2 = this.defaults;
        switch (this.variant) {
            case 0:
                ButtonRenderer.renderTextItem(this.title, this.onClick, this.modifier, this.style, this.subtitle, this.enabled, this.value, this.icon, composer, updateChangedFlags, i2);
                return X1.G_2.a;
            default:
                ButtonRenderer.renderTextItem(this.title, this.onClick, this.modifier, this.style, this.subtitle, this.enabled, this.value, this.icon, composer, updateChangedFlags, i2);
                return X1.G_2.a;
        }
    }
}
