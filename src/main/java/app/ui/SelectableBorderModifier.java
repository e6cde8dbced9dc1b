/*
 * Composed modifier that gives a shaped surface its background and border, in one of two looks. In
 * clarity mode, a level is formed from ButtonDefaults.borderLocal plus one when selected, capped
 * at 2. The level and the light or dark theme pick a background color and a second color, and a
 * zero-width outline border is added only when Y.A.c returns true for those two colors. Otherwise
 * a brush is built from the theme's borderStyle. When shadowEnabled is set, the modifier goes
 * through m2.a_2.d0, then a stored SurfaceDrawLambda draws the surface and a BorderTokens.width
 * border is added on top.
 */
package app.ui;

import androidx.compose.foundation.BorderModifierNodeElement;

public final class SelectableBorderModifier implements k2.f_2 {
    public final Y.o0_2 borderColorSource;
    public final boolean selected;

    public SelectableBorderModifier(Y.o0_2 borderColorSource, boolean selected) {
        this.borderColorSource = borderColorSource;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        R.m_2 modifier = (R.m_2) modifierArg;
        F.r_2 implComposer = (F.r_2) composerArg;
        implComposer.Q(-424586713);
        R.m_2 composeModifier;
        implComposer.Q(-2110224097);
        if (MenuButtonKt.isClarityMode()) {
            implComposer.Q(116975965);
            int interactionsWeight = ((Number) implComposer.k(ButtonDefaults.borderLocal)).intValue();
            // For example, a local value of 2 while selected gives 3, which is capped to 2. A
            // local value of 0 while unselected stays 0.
            int interactionLevel = interactionsWeight + (selected ? 1 : 0);
            if (interactionLevel > 2) interactionLevel = 2;
            boolean isLight = ThemeLoader.getTheme().isLight;
            long borderColor;
            int level = p1.I_2.p(interactionLevel, 0, 2);
            // Level 0 uses surfaceVariant. Level 2 uses Y.i0_2.l over surfaceContainer, tint and
            // 0.065 in light theme, or surface in dark theme. Level 1 uses surfaceContainer in
            // light theme and surfaceVariant in dark theme.
            if (level == 0) {
                borderColor = ThemeLoader.getTheme().surfaceVariant;
            } else if (level != 1) {
                if (isLight) borderColor = Y.i0_2.l(
                        ThemeLoader.getTheme().surfaceContainer,
                        ThemeLoader.getTheme().tint,
                        0.065f
                );
                else borderColor = ThemeLoader.getTheme().surface;
            } else {
                if (isLight) borderColor = ThemeLoader.getTheme().surfaceContainer;
                else borderColor = ThemeLoader.getTheme().surfaceVariant;
            }

            // This second color is chosen per level from surface, surfaceContainer and
            // surfaceVariant, and it is used only as the second argument to Y.A.c.
            boolean isLightText = ThemeLoader.getTheme().isLight;
            long textColor;
            level = p1.I_2.p(interactionLevel, 0, 2);
            if (level == 0) {
                textColor = ThemeLoader.getTheme().surface;
            } else if (level != 1) {
                if (isLightText) textColor = ThemeLoader.getTheme().surfaceContainer;
                else textColor = ThemeLoader.getTheme().surfaceVariant;
            } else {
                if (!isLightText) textColor = ThemeLoader.getTheme().surface;
                else textColor = ThemeLoader.getTheme().surfaceVariant;
            }

            boolean underlineEnabled = Y.A.c(borderColor, textColor);
            long underlineColor = ThemeLoader.getTheme().outline;
            R.m_2 mod = a.a_2.q(modifier, borderColorSource);
            R.m_2 colorMod = androidx.compose.foundation.a_2.a(mod, borderColor, Y.i0_2.a_3);
            R.m_2 underlineMod;
            // It is the underlineMod element itself that is chained onto colorMod below, not the
            // result of the companion g call.
            if (underlineEnabled) {
                R.j_2 companion = R.m_2.Companion;
                Y.q0_2 stroke = new Y.q0_2(underlineColor);
                underlineMod = new BorderModifierNodeElement(0.0f, stroke, borderColorSource);
                companion.g(underlineMod);
            } else {
                underlineMod = R.m_2.Companion;
            }
            composeModifier = colorMod.g(underlineMod);
            // These three p(false) calls pair with the three Q calls made on the clarity path. The
            // other path also makes three Q calls and three p(false) calls.
            implComposer.p(false);
            implComposer.p(false);
            implComposer.p(false);
        } else {
            implComposer.p(false);
            AppTheme theme = ThemeLoader.getTheme();
            float borderWidth = theme.surfaceAlpha;
            // Selection raises surfaceAlpha to at least 0.85 before it reaches the draw lambda.
            // For example, 0.6 becomes 0.85, while 0.9 stays 0.9.
            if (selected) {
                borderWidth = Math.max(borderWidth, 0.85f);
            }
            long baseColor = ThemeLoader.getTheme().accent;
            Y.S_2 brush;
            // Style 1 uses two accent stops at 0.7 and style 2 uses two outline stops. Style 3
            // uses three Y.A.c stops at 0.28, 0.06 and 0.14. Any other value gives accent at 0.5,
            // then outline, then accent at 0.14.
            int style = theme.borderStyle;
            if (style == 1) {
                brush = Y.r_2.b(
                        Y.s_2.Companion,
                        Y1.q_2.f0(new Y.A[]{
                                new Y.A(Y.A.b(baseColor, 0.7f)),
                                new Y.A(Y.A.b(baseColor, 0.7f))
                        })
                );
            } else if (style == 2) {
                brush = Y.r_2.b(
                        Y.s_2.Companion,
                        Y1.q_2.f0(new Y.A[]{
                                new Y.A(ThemeLoader.getTheme().outline),
                                new Y.A(ThemeLoader.getTheme().outline)
                        })
                );
            } else if (style == 3) {
                brush = Y.r_2.b(
                        Y.s_2.Companion,
                        Y1.q_2.f0(new Y.A[]{
                                new Y.A(Y.A.b(Y.A.c, 0.28f)),
                                new Y.A(Y.A.b(Y.A.c, 0.06f)),
                                new Y.A(Y.A.b(Y.A.c, 0.14f))
                        })
                );
            } else {
                brush = Y.r_2.b(
                        Y.s_2.Companion,
                        Y1.q_2.f0(new Y.A[]{
                                new Y.A(Y.A.b(baseColor, 0.5f)),
                                new Y.A(ThemeLoader.getTheme().outline),
                                new Y.A(Y.A.b(baseColor, 0.14f))
                        })
                );
            }
            R.m_2 baseModifier = modifier;
            if (theme.shadowEnabled) {
                long diffuse = Y.i0_2.b(857414167);
                long specular = Y.i0_2.b(857414167);
                baseModifier = m2.a_2.d0(
                        baseModifier, 2, borderColorSource, false, diffuse, specular
                );
            }
            R.m_2 outer = a.a_2.q(baseModifier, borderColorSource);
            implComposer.Q(-2110194181);
            // The single | runs all three checks on every pass. The stored SurfaceDrawLambda is
            // replaced if any check reports a change or if the slot still holds F.l_2.b.
            boolean invalidate = implComposer.g(false)
                    | implComposer.h(theme)
                    | implComposer.c(borderWidth);
            Object drawBlock = implComposer.G();
            if (invalidate || drawBlock == F.l_2.b) {
                drawBlock = new SurfaceDrawLambda(false, theme, borderWidth, 2);
                implComposer.a0(drawBlock);
            }
            k2.c_2 doDraw = (k2.c_2) drawBlock;
            implComposer.p(false);
            R.m_2 drawMod = androidx.compose.ui.draw.a_2.a(outer, doDraw);
            // The border is chained after the draw modifier, so it comes later in the chain than
            // the drawn surface.
            composeModifier = drawMod.g(new BorderModifierNodeElement(
                    BorderTokens.width,
                    brush,
                    borderColorSource
            ));
            implComposer.p(false);
        }
        return composeModifier;
    }
}
