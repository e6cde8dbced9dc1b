/*
 * Singleton three-argument content function taking a null receiver, the F.m_2 and changed bits. It
 * emits either ButtonRenderer's indicator or a C.T0_2 element sized by Sizes.indicatorSize, using
 * the indicator shape and three theme colours. Each branch sits in its own Q and p(false) pair
 * with a distinct key.
 */
package app.ui;

public final class IndicatorContent implements k2.f_2 {
    public static final IndicatorContent INSTANCE = new IndicatorContent();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // the receiver argument can only ever be null here
        if (obj != null) {
            throw new ClassCastException();
        }
        F.m_2 composer = (F.m_2) obj2;
        int changed = ((Number) obj3).intValue();
        // When none of the bits in 6 are set, they are filled from f(null): 4 when it returns
        // true, 2 otherwise.
        if ((changed & 6) == 0) {
            changed |= ((F.r_2) composer).f(null) ? 4 : 2;
        }
        F.r_2 composerImpl;
        // When the checked bits equal 18 and x() is true, only L() is called and nothing is
        // emitted on this pass.
        if ((changed & 0x13) == 18 && (composerImpl = (F.r_2) composer).x()) {
            composerImpl.L();
        } else if (IndicatorStyle.useCustom()) {
            F.r_2 current = (F.r_2) composer;
            current.Q(-2033503902);
            ButtonRenderer.renderIndicator(current, changed & 0xe);
            current.p(false);
        } else {
            F.r_2 current = (F.r_2) composer;
            current.Q(1385925370);
            v.d_2 shape = Shapes.indicator();
            long accentColor = AppTheme.current().accentColor;
            long surfaceColor = AppTheme.current().surfaceColor;
            long trackColor = AppTheme.current().trackColor;
            C.T0_2.a(androidx.compose.foundation.layout.b_2.e(R.m_2.Companion, Sizes.indicatorSize()), shape, accentColor, surfaceColor, trackColor, current,
                    changed & 0xe, 388);
            current.p(false);
        }
        return X1.G_2.a;
    }
}
