/*
 * Modifier factory that reads a Boolean state from the interaction source through p.o_2.l and
 * animates a target of 0 or 1 through m.h_2.a. It then applies a graphics layer whose block is a
 * PressAlphaHandler remembered across passes.
 */
package app.ui;

public final class PressAnimationModifier implements k2.f_2 {
    public final p.i_2 interactionSource;
    public final boolean enabled;
    public final float pressedAlpha;

    public PressAnimationModifier(p.i_2 interactionSource, boolean enabled, float pressedAlpha) {
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.pressedAlpha = pressedAlpha;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        R.m_2 modifier = (R.m_2) obj;
        F.m_2 composer = (F.m_2) obj2;
        ((Number) obj3).intValue();
        F.r_2 composerImpl = (F.r_2) composer;
        composerImpl.Q(424463256);
        // The target is 1 only while that Boolean is true and enabled is true, so a disabled
        // instance always targets 0.
        float target = ((Boolean) p.o_2.l(this.interactionSource, composerImpl, 0).getValue()).booleanValue() && this.enabled ? 1.0F : 0.0F;
        // With reduce motion, m.e_2.h() is the spec. Otherwise it is m.e_2.i with 1.0 and 1500.0.
        F.h1_2 pressProgress = m.h_2.a(target, AnimationSettings.isReduceMotion() ? m.e_2.h() : m.e_2.i(1.0F, 1500.0F, null, 4), "ds-cl-press", composerImpl, 3072, 20);
        boolean shouldSkipAnimation = AnimationSpecsKt.shouldSkipAnimation();
        composerImpl.Q(1557783639);
        boolean skipChanged = composerImpl.g(shouldSkipAnimation);
        float alpha = this.pressedAlpha;
        // The handler is rebuilt when the skip flag, the alpha or the progress state object
        // changes, or when G() returns the F.l_2.b sentinel on the first pass. Otherwise the
        // stored handler is reused.
        boolean didChange = skipChanged | composerImpl.c(alpha) | composerImpl.f(pressProgress);
        Object rememberedValue = composerImpl.G();
        if (didChange || rememberedValue == F.l_2.b) {
            rememberedValue = new PressAlphaHandler(shouldSkipAnimation, alpha, pressProgress);
            composerImpl.a0(rememberedValue);
        }
        k2.c_2 layerBlock = (k2.c_2) rememberedValue;
        // This p(false) pairs with Q(1557783639). The next one pairs with the outer Q(424463256).
        composerImpl.p(false);
        R.m_2 graphicsLayer = androidx.compose.ui.graphics.a_2.a(modifier, layerBlock);
        composerImpl.p(false);
        return graphicsLayer;
    }
}
