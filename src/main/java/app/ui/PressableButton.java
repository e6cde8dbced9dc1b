/*
 * Composed modifier that turns a modifier into a pressable button with a scale animation, a shape,
 * click handling and an optional long click. A p.i_2 is stored in the composer on first use and
 * reused on later passes. In clarity mode all fields go to MenuButtonKt.menuButton. Otherwise the
 * method chains the scale, shape, click and semantics modifiers itself. Each stored lambda is read
 * back from the composer and replaced only when the composer reports that one of its captured
 * values changed, or when the slot still holds F.l_2.b.
 */
package app.ui;

import android.view.View;

public final class PressableButton implements k2.f_2 {
    public final v0.k_2 colors;
    public final boolean enabled;
    public final k2.a_2 interactionSource;
    public final String label;
    public final k2.a_2 onLongClick;
    public final float pressedScale;
    public final String description;
    public final Y.o0_2 shape;

    public PressableButton(k2.a_2 interactionSource, boolean enabled, Y.o0_2 shape, v0.k_2 colors, String label, float pressedScale, k2.a_2 onLongClick, String description) {
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.label = label;
        this.pressedScale = pressedScale;
        this.onLongClick = onLongClick;
        this.description = description;
    }

    @Override
    public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        R.m_2 modifier = (R.m_2) modifierArg;
        int changed = ((Number) changedArg).intValue();
        R.m_2 composeModifier;
        F.r_2 implComposer = (F.r_2) composerArg;
        implComposer.Q(292176254);
        implComposer.Q(-1148748768);
        // G() returns F.l_2.b when nothing is stored yet. The p.i_2 is then created and stored
        // with a0, so later passes get the same instance.
        Object interactionSource = implComposer.G();
        F.d0 emptyComposer = F.l_2.b;
        if (interactionSource == emptyComposer) {
            p.i_2 noInteractionSource = new p.i_2();
            implComposer.a0(noInteractionSource);
            interactionSource = noInteractionSource;
        }
        p.i_2 noInteractionSource = (p.i_2) interactionSource;
        implComposer.p(false);
        implComposer.Q(-1148747257);
        if (!MenuButtonKt.isClarityMode()) {
            implComposer.p(false);
            float scale;
            // The target scale is pressedScale only when the Boolean state read from the p.i_2 is
            // true and the button is enabled. For example, with pressedScale 0.95 and enabled
            // false, the target stays 1.
            if (!((Boolean) p.o_2.l(noInteractionSource, implComposer, 6).getValue()).booleanValue() || !enabled) {
                scale = 1f;
            } else {
                scale = pressedScale;
            }
            m.u_2 standardEasing = AnimationSpecsKt.standardEasing;
            // The target goes through m.h_2.a with primarySpec, and the resulting state is read by
            // AnimatedFloatState inside the graphics block.
            F.h1_2 liveScale = m.h_2.a(scale, AnimationSpecsKt.primarySpec(), "dsPress", implComposer, 3072, 20);
            View view = (View) implComposer.k(q0.e0_2.f);
            Y.o0_2 shape = this.shape;
            R.m_2 scaleModifier = R.n_2.b(modifier, new ShapedModifierLambda(4, shape));
            implComposer.Q(-1148734785);
            // The scale block is rebuilt only when liveScale differs from the stored one, so a
            // single AnimatedFloatState serves each state object across passes.
            boolean invalidateScale = implComposer.f(liveScale);
            Object scaleBlock = implComposer.G();
            if (invalidateScale || scaleBlock == emptyComposer) {
                scaleBlock = new AnimatedFloatState(liveScale, 2);
                implComposer.a0(scaleBlock);
            }
            k2.c_2 scaleModifierBlock = (k2.c_2) scaleBlock;
            implComposer.p(false);
            R.m_2 scaledModifier = androidx.compose.ui.graphics.a_2.a(scaleModifier, scaleModifierBlock);
            R.m_2 combinedModifier = a.a_2.q(scaledModifier, shape);
            k2.a_2 onLong = this.onLongClick;
            // Without a long-click callback, the a_2.b call is used. With a callback, a_2.d also
            // receives the description and a long-click lambda, and a semantics block is added
            // afterwards.
            if (onLong == null) {
                implComposer.Q(-1148731439);
                n.Q_2 rippleIndication = (n.Q_2) implComposer.k(androidx.compose.foundation.d_2.a);
                composeModifier = androidx.compose.foundation.a_2.b(
                        combinedModifier,
                        noInteractionSource,
                        rippleIndication,
                        this.enabled,
                        this.label,
                        this.colors,
                        this.interactionSource
                );
                implComposer.p(false);
            } else {
                implComposer.Q(-1250766824);
                String contentDescription = this.description;
                // A missing description falls back to "More options" in both the click call and
                // the semantics block.
                if (contentDescription == null) contentDescription = "More options";
                n.Q_2 rippleIndication = (n.Q_2) implComposer.k(androidx.compose.foundation.d_2.a);
                implComposer.Q(-1148717509);
                // The single | makes both checks run on every pass, so the composer records the
                // view and the callback each time.
                boolean invalidateLongClick = implComposer.h(view) | implComposer.f(onLong);
                Object longClickBlock = implComposer.G();
                if (invalidateLongClick || longClickBlock == emptyComposer) {
                    longClickBlock = new ViewActionLambda(view, onLong, 5);
                    implComposer.a0(longClickBlock);
                }
                k2.a_2 longClickProvider = (k2.a_2) longClickBlock;
                implComposer.p(false);
                R.m_2 menuButtonModifier = androidx.compose.foundation.a_2.d(
                        combinedModifier,
                        noInteractionSource,
                        rippleIndication,
                        this.enabled,
                        this.label,
                        this.colors,
                        contentDescription,
                        longClickProvider,
                        this.interactionSource
                );
                implComposer.Q(-1148715068);
                // The semantics block captures the description and the callback, and is rebuilt
                // whenever either one changes.
                boolean invalidateDescription = implComposer.f(contentDescription) | implComposer.f(onLong);
                Object descBlock = implComposer.G();
                if (invalidateDescription || descBlock == emptyComposer) {
                    descBlock = new ItemListAction(contentDescription, onLong, 1);
                    implComposer.a0(descBlock);
                }
                k2.c_2 semanticsBlock = (k2.c_2) descBlock;
                implComposer.p(false);
                composeModifier = v0.p_2.a(menuButtonModifier, false, semanticsBlock);
                implComposer.p(false);
            }
            implComposer.p(false);
        } else {
            // The changed flags are masked with 14 and or-ed with 48 before they are passed on.
            // The extra p(false) below matches the Q call made before the clarity check.
            composeModifier = MenuButtonKt.menuButton(
                    modifier,
                    noInteractionSource,
                    this.interactionSource,
                    this.enabled,
                    this.shape,
                    this.colors,
                    this.label,
                    this.pressedScale,
                    this.onLongClick,
                    this.description,
                    implComposer,
                    changed & 14 | 48
            );
            implComposer.p(false);
            implComposer.p(false);
        }
        return composeModifier;
    }
}
