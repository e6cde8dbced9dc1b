/*
 * Shared button constants and helpers. They include an easing object built from four fixed numbers
 * and a lookup created once in the static block. applyBorder picks one of two decorations from the
 * current AppTheme, and secondarySpec returns an animation spec that depends on the reduce-motion
 * setting.
 */
package app.ui;

import androidx.compose.foundation.BorderModifierNodeElement;

public abstract class ButtonDefaults {
    public static final m.u_2 easing = new m.u_2(0.25F, 0.1F, 0.25F, 1.0F);
    public static final F.C_2 LocalButtonDefaults;

    static {
        LocalFactories factory = new LocalFactories(2);
        F.d0 policy = F.d0.g;
        LocalButtonDefaults = new F.C_2(policy, factory);
    }

    public static final R.m_2 applyBorder(R.m_2 composeModifier, v.d_2 shape) {
        R.m_2 result;
        // With showBorder set, a solid brush of the theme's borderColor draws a border of
        // smallSpacing width in the given shape. Otherwise the modifier goes through m2.a_2.d0
        // with the base colour Y.A.b combined with 0.1F and with 0.14F.
        if (AppTheme.current().showBorder) {
            float borderWidth = SpacingConstants.smallSpacing;
            long borderColor = AppTheme.current().borderColor;
            Y.q0_2 brush = new Y.q0_2(borderColor);
            result = composeModifier.g(new BorderModifierNodeElement(borderWidth, brush, shape));
        } else {
            long baseColor = Y.A.b;
            result = m2.a_2.d0(composeModifier, 8, shape, false, Y.A.b(baseColor, 0.1F), Y.A.b(baseColor, 0.14F));
        }
        return result;
    }

    public static final m.x_2 secondarySpec() {
        // Reduced motion gets m.e_2.h(). Otherwise m.e_2.j is called with 200, 0 and the shared
        // easing.
        return AnimationSettings.isReduceMotion() ? m.e_2.h() : m.e_2.j(200, 0, easing, 2);
    }
}
