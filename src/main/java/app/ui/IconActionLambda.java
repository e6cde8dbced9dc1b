/*
 * Stores the arguments for one of two ButtonComponents calls and replays them when invoked with
 * two arguments. Variant 0 calls SizeSelector, and any other variant calls showErrorWithRetry. The
 * constructor that ran fixes the variant, and value and label hold differently typed objects per
 * variant, so invoke casts them back to the types that constructor stored.
 */
package app.ui;

import java.util.Set;

public final class IconActionLambda implements k2.e_2 {
    /**
     * Set to 0 by the Set constructor and to 1 by the String constructor; the casts of value and
     * label in invoke depend on it matching.
     */
    public final int variant;
    public final Object value;
    public final R.m_2 modifier;
    public final k2.a_2 onClick;
    public final Object label;
    public final int flags;

    public IconActionLambda(k2.a_2 onClick, R.m_2 modifier, Set set, N.a_2 content, int flags) {
        this.variant = 0;
        this.onClick = onClick;
        this.modifier = modifier;
        this.value = set;
        this.label = content;
        this.flags = flags;
    }

    public IconActionLambda(String value, R.m_2 modifier, k2.a_2 onClick, String label, int flags) {
        this.variant = 1;
        this.value = value;
        this.modifier = modifier;
        this.onClick = onClick;
        this.label = label;
        this.flags = flags;
    }

    @Override // k2.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                F.m_2 composer = (F.m_2) composerArg;
                ((Integer) changedArg).getClass();
                // The stored flags get their low bit set before going through F.d_2.P. The second
                // invoke argument is only cast to Integer, which throws on a non-Integer, and its
                // value is not otherwise used.
                ButtonComponents.SizeSelector(this.onClick, this.modifier, (Set) this.value, (N.a_2) this.label, composer, F.d_2.P(this.flags | 1));
                return X1.G_2.a;
            // Reached for variant 1 and for any other value, with value and label cast to String.
            default:
                F.m_2 composer2 = (F.m_2) composerArg;
                ((Integer) changedArg).getClass();
                ButtonComponents.showErrorWithRetry((String) this.value, this.modifier, this.onClick, (String) this.label, composer2, F.d_2.P(this.flags | 1));
                return X1.G_2.a;
        }
    }
}
