/*
 * Runs the wrapped action, then returns Boolean.TRUE. Both variant values behave identically, and
 * an exception from the action propagates in place of the result.
 */
package app.ui;

public final class InvokeThenTrue implements k2.a_2 {
    public final int variant;
    public final k2.a_2 action;

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.action.invoke();
                return Boolean.TRUE;
            default:
                this.action.invoke();
                return Boolean.TRUE;
        }
    }

    public InvokeThenTrue(k2.a_2 action, int variant) {
        this.variant = variant;
        this.action = action;
    }
}
