/*
 * Passes its argument, as a v0.n_2, together with the stored boolean to v0.x_2.f.
 */
package app.ui;

public final class SetFlagAction implements k2.c_2 {
    public final boolean value;

    public SetFlagAction(boolean value) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        v0.x_2.f((v0.n_2) obj, this.value);
        return X1.G_2.a;
    }
}
