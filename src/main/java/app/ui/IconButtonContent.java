/*
 * Stores the arguments of ButtonComponents.drawSettingsIcon and replays them as a two-argument
 * callback given the composer. The second argument must be a non-null Integer.
 */
package app.ui;

public final class IconButtonContent implements k2.e_2 {
    public final e0.g_2 icon;
    public final String label;
    public final R.m_2 modifier;
    public final long size;
    public final float tint;
    public final int paddingFlags;
    public final int flags;

    public IconButtonContent(e0.g_2 icon, String label, R.m_2 modifier, long size, float tint, int paddingFlags, int flags) {
        this.icon = icon;
        this.label = label;
        this.modifier = modifier;
        this.size = size;
        this.tint = tint;
        this.paddingFlags = paddingFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        F.m_2 composer = (F.m_2) obj;
        ((Integer) obj2).getClass();
        // Only paddingFlags gets its lowest bit set and goes through F.d_2.P; flags goes on
        // unchanged as the last argument.
        int updatedFlags = F.d_2.P(this.paddingFlags | 1);
        float tint = this.tint;
        int flags = this.flags;
        ButtonComponents.drawSettingsIcon(this.icon, this.label, this.modifier, this.size, tint, composer, updatedFlags, flags);
        return X1.G_2.a;
    }
}
