/*
 * Wraps one of two ButtonComponents calls as a two-argument callback. The constructor used fixes
 * kind: 0 for showItemList and 1 for AnimatedContainer. invoke casts items and action back to the
 * types that constructor took. The second argument must be a non-null Integer.
 */
package app.ui;

import java.util.ArrayList;

public final class ListContent implements k2.e_2 {
    public final int kind;
    public final R.m_2 modifier;
    public final Object items;
    public final X1.f_2 action;
    public final int index;
    public final int flags;

    public ListContent(R.m_2 modifier, k2.a_2 items, N.a_2 action, int index, int flags) {
        this.kind = 1;
        this.modifier = modifier;
        this.items = items;
        this.action = action;
        this.index = index;
        this.flags = flags;
    }

    public ListContent(ArrayList items, int index, k2.c_2 action, R.m_2 modifier, int flags) {
        this.kind = 0;
        this.items = items;
        this.index = index;
        this.action = action;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                F.m_2 composer = (F.m_2) obj;
                ((Integer) obj2).getClass();
                int updatedFlags = F.d_2.P(this.flags | 1);
                ButtonComponents.showItemList((ArrayList) this.items, this.index, (k2.c_2) this.action, this.modifier, composer, updatedFlags);
                return X1.G_2.a;
            default:
                F.m_2 composer2 = (F.m_2) obj;
                ((Integer) obj2).getClass();
                // For kind 1, the index field holds the value that gets its lowest bit set before
                // F.d_2.P, while flags goes through unchanged as the last argument.
                int updatedFlags2 = F.d_2.P(this.index | 1);
                int flags = this.flags;
                ButtonComponents.AnimatedContainer(this.modifier, (k2.a_2) this.items, (N.a_2) this.action, composer2, updatedFlags2, flags);
                return X1.G_2.a;
        }
    }
}
