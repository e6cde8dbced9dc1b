/*
 * Casts the receiver to v0.n_2, applies its label to it through v0.x_2.c and returns X1.G_2.a.
 */
package app.ui;

public final class TextSetter implements k2.c_2 {
    public final int kind;
    public final String label;

    public TextSetter(String label, int kind) {
        this.kind = kind;
        this.label = label;
    }

    @Override // k2.c_2
    public final Object invoke(Object receiver) {
        int kind = this.kind;
        v0.n_2 semanticsConfig = (v0.n_2) receiver;
        // Every kind, including values other than 0 and 1, runs the same call, so kind does not
        // change the result.
        switch (kind) {
            case 0:
                v0.x_2.c(semanticsConfig, this.label);
                return X1.G_2.a;
            case 1:
                v0.x_2.c(semanticsConfig, this.label);
                return X1.G_2.a;
            default:
                v0.x_2.c(semanticsConfig, this.label);
                return X1.G_2.a;
        }
    }
}
