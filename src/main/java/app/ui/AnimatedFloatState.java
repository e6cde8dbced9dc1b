/*
 * Turns one state holder into a one-argument callback whose kind, fixed at construction, picks the
 * action. The state is read again on every call, so each call uses its current value. Kinds 0 to 2
 * read that value as a Number and pass its float to the argument, and kinds 1 and 2 run the same
 * steps.
 */
package app.ui;

public final class AnimatedFloatState implements k2.c_2 {
    public final int kind;
    public final F.h1_2 state;

    public AnimatedFloatState(F.h1_2 state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any other kind reaches the default branch, where the state must hold a Y.A rather than a
        // Number, or the cast throws.
        switch (this.kind) {
            case 0:
                ((Y.k0_2) obj).a(((Number) this.state.getValue()).floatValue());
                return X1.G_2.a;
            case 1: {
                Y.k0_2 layer = (Y.k0_2) obj;
                F.h1_2 state = this.state;
                layer.f(((Number) state.getValue()).floatValue());
                layer.h(((Number) state.getValue()).floatValue());
                return X1.G_2.a;
            }
            case 2: {
                Y.k0_2 layer = (Y.k0_2) obj;
                F.h1_2 state = this.state;
                layer.f(((Number) state.getValue()).floatValue());
                layer.h(((Number) state.getValue()).floatValue());
                return X1.G_2.a;
            }
            default: {
                a0.f_2 drawScope = (a0.f_2) obj;
                a0.f_2.g0(0.0f, 126, ((Y.A) this.state.getValue()).a, 0L, drawScope);
                return X1.G_2.a;
            }
        }
    }
}
