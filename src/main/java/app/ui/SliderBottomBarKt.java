/*
 * Declares LocalContentState, an F.i1_2 built from LocalDefaults(9), and AppScaffold. AppScaffold
 * remembers a C.R0_2 holder, an F.B_2 wrapping the object from F.d_2.v, and a ContentState. It
 * pairs the ContentState with LocalContentState around a ButtonContentBody. Afterwards a
 * ButtonBlockLambda with the call's arguments is set on the scope returned by r(), so the whole
 * call can be repeated.
 */
package app.ui;

public abstract class SliderBottomBarKt {
    public static final F.i1_2 LocalContentState;

    static {
        LocalDefaults defaults = new LocalDefaults(9);
        LocalContentState = new F.i1_2(defaults);
    }

    public static final void AppScaffold(R.m_2 modifier, float spacing, k2.e_2 content, F.m_2 composer, int changed) {
        F.r_2 composerImpl = (F.r_2) composer;
        composerImpl.S(-763823595);
        int dirty = changed | 0x36;
        if ((((changed & 0x180) == 0 ? dirty | (composerImpl.h(content) ? 256 : 128) : dirty) & 0x93) == 146 && composerImpl.x()) {
            composerImpl.L();
        } else {
            // In this branch modifier and spacing are replaced by R.m_2.Companion and 0. These
            // replaced values are what ButtonContentBody and the later ButtonBlockLambda receive.
            modifier = R.m_2.Companion;
            spacing = 0;
            composerImpl.Q(1654284217);
            Object remembered = composerImpl.G();
            F.d0 empty = F.l_2.b;
            // The holder is created only when G() returns the F.l_2.b sentinel, so one instance
            // persists across passes.
            if (remembered == empty) {
                remembered = new C.R0_2();
                composerImpl.a0(remembered);
            }
            C.R0_2 holder = (C.R0_2) remembered;
            composerImpl.p(false);
            Object rememberedScope = composerImpl.G();
            if (rememberedScope == empty) {
                B2.c_2 createdScope = F.d_2.v(composerImpl);
                F.B_2 scopeWrapper = new F.B_2(createdScope);
                composerImpl.a0(scopeWrapper);
                rememberedScope = scopeWrapper;
            }
            B2.c_2 coroutineScope = ((F.B_2) rememberedScope).b;
            composerImpl.Q(1654287115);
            // A new ContentState is created whenever f reports that the remembered scope changed,
            // as well as on the first pass.
            boolean scopeChanged = composerImpl.f(coroutineScope);
            Object rememberedState = composerImpl.G();
            if (scopeChanged || rememberedState == empty) {
                rememberedState = new ContentState();
                composerImpl.a0(rememberedState);
            }
            ContentState contentState = (ContentState) rememberedState;
            composerImpl.p(false);
            // LocalContentState.a(contentState) is passed to F.d_2.a together with the body that
            // N.g_2.c builds under key 531152213.
            F.d_2.a(LocalContentState.a(contentState), N.g_2.c(531152213, new ButtonContentBody(modifier, content, holder, spacing), composerImpl), composerImpl, 56);
        }
        F.E0_2 recomposeScope = composerImpl.r();
        // r() may return null, in which case no replay entry is set.
        if (recomposeScope != null) {
            // The raw changed value is stored here. ButtonBlockLambda sets bit 1 and passes it
            // through F.d_2.P when it replays.
            recomposeScope.d = new ButtonBlockLambda(modifier, spacing, content, changed);
        }
    }
}
