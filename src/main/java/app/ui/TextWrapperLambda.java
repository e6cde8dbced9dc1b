/*
 * Holds the arguments of one ButtonRenderer.renderLabel call and replays it with the value cast to
 * F.m_2. The changed bits get bit 1 set and pass through F.d_2.P, and the stored colour, modifier,
 * accent colour, highlight flag and text keep their original order.
 */
package app.ui;

public final class TextWrapperLambda implements k2.e_2 {
    public final long color;
    public final R.m_2 modifier;
    public final long accentColor;
    public final boolean highlighted;
    public final String text;
    public final int changed;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        F.m_2 composer = (F.m_2) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = F.d_2.P(this.changed | 1);
        boolean z = this.highlighted;
        String str = this.text;
        ButtonRenderer.renderLabel(this.color, this.modifier, this.accentColor, z, str, composer, updateChangedFlags);
        return X1.G_2.a;
    }

    public TextWrapperLambda(long color, R.m_2 modifier, long accentColor, boolean highlighted, String text, int changed) {
        this.color = color;
        this.modifier = modifier;
        this.accentColor = accentColor;
        this.highlighted = highlighted;
        this.text = text;
        this.changed = changed;
    }
}
