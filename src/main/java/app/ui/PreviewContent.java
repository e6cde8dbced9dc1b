/*
 * Singleton content function. Unless the low-two-bits check together with x() leads to L(), it
 * passes q.m_2.a a modifier built from Sizes.verticalPadding(), the value 36, and the theme's
 * secondaryColor combined with 0.5 in the separator shape.
 */
package app.ui;

public final class PreviewContent implements k2.e_2 {
    public static final PreviewContent INSTANCE = new PreviewContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        F.m_2 composer = (F.m_2) obj;
        F.r_2 composerImpl;
        if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (F.r_2) composer).x()) {
            composerImpl.L();
        } else {
            q.m_2.a(androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.b_2.g(R.m_2.Companion,
                    0.0F, Sizes.verticalPadding(), 1), 36, 5), Y.A.b(AppTheme.current().secondaryColor, 0.5F), Shapes.separator()), composer, 0);
        }
        return X1.G_2.a;
    }
}
