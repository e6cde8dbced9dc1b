/*
 * Stores the arguments for one of two ButtonComponents calls and replays them on invoke. Variant
 * 0, set by the IconType constructor, calls renderBanner; any other variant, set to 1 by the N.a_2
 * constructor, calls renderSlotBox. The data field holds either the IconType or the content
 * object, depending on the variant.
 */
package app.ui;

public final class IconPainterLambda implements k2.e_2 {
    public final int variant;
    public final String name;
    public final R.m_2 modifier;
    public final int size;
    public final k2.a_2 onClick;
    public final String label;
    public final Object data;
    public final int flags;

    public IconPainterLambda(String name, R.m_2 modifier, int size, k2.a_2 onClick, String label, N.a_2 content, int flags) {
        this.variant = 1;
        this.name = name;
        this.modifier = modifier;
        this.size = size;
        this.onClick = onClick;
        this.label = label;
        this.data = content;
        this.flags = flags;
    }

    public IconPainterLambda(String name, R.m_2 modifier, IconType iconType, String label, k2.a_2 onClick, int size, int flags) {
        this.variant = 0;
        this.name = name;
        this.modifier = modifier;
        this.data = iconType;
        this.label = label;
        this.onClick = onClick;
        this.size = size;
        this.flags = flags;
    }

    @Override // k2.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                F.m_2 composer = (F.m_2) composerArg;
                ((Integer) changedArg).getClass();
                // In this branch, size is the value that gets its low bit set and passes through
                // F.d_2.P, while flags goes on unchanged as the last argument.
                ButtonComponents.renderBanner(this.name, this.modifier, (IconType) this.data, this.label, this.onClick, composer, F.d_2.P(this.size | 1), this.flags);
                return X1.G_2.a;
            default:
                F.m_2 composer2 = (F.m_2) composerArg;
                ((Integer) changedArg).getClass();
                // Here size is passed as a plain argument, and flags is the value given its low
                // bit before F.d_2.P.
                ButtonComponents.renderSlotBox(this.name, this.modifier, this.size, this.onClick, this.label, (N.a_2) this.data, composer2, F.d_2.P(this.flags | 1));
                return X1.G_2.a;
        }
    }
}
