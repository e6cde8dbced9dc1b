/*
 * Kotlin suspend-lambda block that sets the shared flag to true. invoke builds a new instance
 * bound to the given continuation and runs invokeSuspend on it at once with X1.G_2.a, so the flag
 * is set before invoke returns.
 */
package app.ui;

public final class StateUpdater extends d2.i_2 implements k2.e_2 {
    public final F.j0_2 flag;

    public StateUpdater(F.j0_2 flag, b2.d_2 continuation) {
        super(2, continuation);
        this.flag = flag;
    }

    @Override
    public final b2.d_2 create(Object obj, b2.d_2 continuation) {
        return new StateUpdater(this.flag, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StateUpdater stateUpdater = (StateUpdater) create((v2.t_2) obj, (b2.d_2) obj2);
        X1.G_2 unit = X1.G_2.a;
        stateUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c2.a_2 suspended = c2.a_2.COROUTINE_SUSPENDED;
        W.x_2.R(obj);
        this.flag.setValue(Boolean.TRUE);
        return X1.G_2.a;
    }
}
