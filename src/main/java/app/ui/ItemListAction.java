/*
 * Given a v0.n_2 receiver, builds a one-element list holding a v0.d_2 of the label and an
 * InvokeThenTrue around the action. It passes that list with the receiver to v0.m_2.u.a. Both
 * variants do the same work; only the variant handed to InvokeThenTrue differs, and that does not
 * change what InvokeThenTrue does.
 */
package app.ui;

import java.util.List;

public final class ItemListAction implements k2.c_2 {
    public final int variant;
    public final String label;
    public final k2.a_2 action;

    @Override
    public final Object invoke(Object obj) {
        X1.G_2 unit = X1.G_2.a;
        String str = this.label;
        k2.a_2 action = this.action;
        v0.n_2 semanticsReceiver = (v0.n_2) obj;
        switch (this.variant) {
            case 0: {
                List list = W.x_2.G(new v0.d_2(str, new InvokeThenTrue(action, 0)));
                v0.y_2 customActions = v0.m_2.u;
                customActions.a(semanticsReceiver, list);
                return unit;
            }
            default: {
                List list = W.x_2.G(new v0.d_2(str, new InvokeThenTrue(action, 1)));
                v0.y_2 customActions = v0.m_2.u;
                customActions.a(semanticsReceiver, list);
                return unit;
            }
        }
    }

    public ItemListAction(String label, k2.a_2 action, int variant) {
        this.variant = variant;
        this.label = label;
        this.action = action;
    }
}
