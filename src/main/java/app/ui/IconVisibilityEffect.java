/*
 * Runs as a coroutine body that copies the value of state.b() into visibleState when the two
 * differ. For each such change whose new value is not C.K0.Hidden, it also triggers
 * ButtonComponents.performHaptic on the view. create makes a fresh copy bound to a new
 * continuation, and invoke runs that copy at once.
 */
package app.ui;

import android.view.View;

public final class IconVisibilityEffect extends d2.i_2 implements k2.e_2 {
    public final C.J0_2 state;
    public final View view;
    public final F.j0_2 visibleState;

    public IconVisibilityEffect(C.J0_2 state, View view, F.j0_2 visibleState, b2.d_2 continuation) {
        super(2, continuation);
        this.state = state;
        this.view = view;
        this.visibleState = visibleState;
    }

    @Override
    public final b2.d_2 create(Object value, b2.d_2 continuation) {
        View view = this.view;
        F.j0_2 visibleState = this.visibleState;
        return new IconVisibilityEffect(this.state, view, visibleState, continuation);
    }

    @Override // k2.e_2
    public final Object invoke(Object scope, Object continuation) {
        return ((IconVisibilityEffect) create((v2.t_2) scope, (b2.d_2) continuation)).invokeSuspend(X1.G_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c2.a_2 coroutineSuspendState = c2.a_2.COROUTINE_SUSPENDED;
        W.x_2.R(result);
        C.K0 state = this.state.b();
        F.j0_2 visibleState = this.visibleState;
        // When the values already match nothing happens, so repeated runs with an unchanged value
        // give no extra haptic.
        if (state != visibleState.getValue()) {
            visibleState.setValue(this.state.b());
            if (this.state.b() != C.K0.Hidden) {
                ButtonComponents.performHaptic(this.view);
            }
        }
        return X1.G_2.a;
    }
}
