/*
 * Runs one of many small callbacks, chosen by the index fixed at construction, each time invoke is
 * called with a single event. Some branches build a value from the event, such as a formatted
 * number, an encoded health record, a serial descriptor or a mapped entry. Others act on the event
 * for a side effect, such as drawing a themed backdrop, and return the shared X1.G_2.a result.
 */
package app.ui;

import fun.harshit.keelhealth.data.HealthDayRec;
import fun.harshit.keelhealth.data.Insights;
import fun.harshit.keelhealth.data.LocalDays;

import java.util.Map;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

public final class ActionDispatcher implements k2.c_2 {

    /**
     * Selects the branch in invoke; any value outside 0 to 23, including negatives, reaches the
     * default case.
     */
    public final int index;

    public ActionDispatcher(int index) {
        this.index = index;
    }

    @Override public final Object invoke(Object event) {
        // Every branch that acts on the event only for its side effect returns this value.
        X1.G_2 unitAction = X1.G_2.a;

        switch (this.index) {
            case 0: {
                // The enter spec uses tweenSpec(200) and the exit spec tweenSpec(120); this branch
                // ignores the event.
                l.J_2 enter = l.D_2.a(MotionSpecs.tweenSpec(200));
                m.x_2 exitSpec = MotionSpecs.tweenSpec(120);
                l.M_2 exit = new l.M_2(new l.V_2(new l.N_2(0.0f, exitSpec), null, false, null, 62));
                return new l.x_2(enter, exit);
            }
            case 1: {
                // Cases 1, 2, 6 and 10 run this same call on the event.
                v0.n_2 scope = (v0.n_2) event;
                scope.h(v0.v_2.h, unitAction);
                return unitAction;
            }
            case 2: {
                v0.n_2 scope = (v0.n_2) event;
                scope.h(v0.v_2.h, unitAction);
                return unitAction;
            }
            case 3:
                return unitAction;
            case 4: {
                Y.k0_2 anim = (Y.k0_2) event;
                // Both values come from d(): if d() returns 3, u gets 30 and w gets -12, with d()
                // read again after u runs.
                anim.u(anim.d() * 10);
                anim.w(-(anim.d() * 4));
                return unitAction;
            }
            case 5: {
                v0.n_2 scope = (v0.n_2) event;
                v0.x_2.d(scope);
                return unitAction;
            }
            case 6: {
                v0.n_2 scope = (v0.n_2) event;
                scope.h(v0.v_2.h, unitAction);
                return unitAction;
            }
            case 7: {
                v0.x_2.c((v0.n_2) event, "Loading");
                return unitAction;
            }
            case 8: {
                v0.n_2 scope = (v0.n_2) event;
                v0.x_2.d(scope);
                return unitAction;
            }
            case 9: {
                Y.k0_2 anim = (Y.k0_2) event;
                anim.e(1);
                return unitAction;
            }
            case 10: {
                v0.n_2 scope = (v0.n_2) event;
                scope.h(v0.v_2.h, unitAction);
                return unitAction;
            }
            case 11: {
                a0.f_2 mainScopeAction = (a0.f_2) event;

                ThemePalette theme = ThemeLoader.getTheme();
                // Nothing is drawn unless the style is BackdropStyle.Full and clarity mode is off;
                // either way the unit result comes back.
                if (theme.style == BackdropStyle.Full && !Theme.isClarityMode()) {

                    float w = X.k_2.d(mainScopeAction.g());
                    float h = X.k_2.b(mainScopeAction.g());
                    Y.r_2 brushes = Y.s_2.Companion;

                    /* Solid base fill, then three colour washes fading to transparent. */
                    a0.f_2.r0(mainScopeAction, Y.r_2.d(brushes, theme.bgBottom), 0L, 0L, 0.0f, null, 0, 126);

                    // Scales all three wash opacities: with washAlpha 0.5, the primary wash gets
                    // 0.13, the secondary 0.06 and the chart-colour wash 0.065.
                    float washAlpha = theme.washAlpha;
                    long transparent = Y.A.f;

                    Y.A[] washColors = {new Y.A(Y.A.b(theme.primary, 0.26f * washAlpha)), new Y.A(transparent)};
                    // Each wash pairs a tinted colour with transparent and is placed by a point
                    // and a length scaled from w and h; w 400 and h 800 give (60, 40) and 360
                    // here.
                    a0.f_2.r0(mainScopeAction, Y.r_2.c(brushes, Y1.q_2.f0(washColors), W.z.d(0.15f * w, 0.05f * h), 0.9f * w), 0L, 0L, 0.0f, null, 0, 126);

                    Y.A[] washColors2 = {new Y.A(Y.A.b(theme.secondary, washAlpha * 0.12f)), new Y.A(transparent)};
                    a0.f_2.r0(mainScopeAction, Y.r_2.c(brushes, Y1.q_2.f0(washColors2), W.z.d(w * 0.95f, 0.45f * h), 0.8f * w), 0L, 0L, 0.0f, null, 0, 126);

                    // Takes the entry at index 6 of chartColors and casts it to Y.A to reach its
                    // colour field a.
                    Y.A[] washColors3 = {new Y.A(Y.A.b(((Y.A) theme.chartColors.get(6)).a, washAlpha * 0.13f)), new Y.A(transparent)};
                    a0.f_2.r0(mainScopeAction, Y.r_2.c(brushes, Y1.q_2.f0(washColors3), W.z.d(0.3f * w, h * 0.95f), w * 0.85f), 0L, 0L, 0.0f, null, 0, 126);
                }

                return unitAction;
            }
            // Cases 12 to 17 pass a Double to an Insights formatter; any other event type fails
            // the cast with ClassCastException.
            case 12: return Insights.formatSleepDuration((Double) event);
            case 13: return Insights.formatThousands((Double) event);
            case 14: return Insights.formatKcalCompact((Double) event);
            case 15: return Insights.formatBpm((Double) event);
            case 16: return Insights.formatGrams((Double) event);
            case 17: return Insights.formatKcal((Double) event);
            // Cases 18 and 19 pair up: 18 encodes a HealthDayRec and 19 passes a String to
            // decodeRecord.
            case 18: return LocalDays.encodeRecord((HealthDayRec) event);
            case 19: return LocalDays.decodeRecord((String) event);
            case 20: return SerialDescriptorsKt.a((ClassSerialDescriptorBuilder) event);
            case 21: return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder) event);
            case 22: return JsonElementSerializer.a((ClassSerialDescriptorBuilder) event);
            case 23: return JsonObject.b((Map.Entry) event);
            default: {
                // A null event passes this cast but fails instanceof, so it yields null, as does
                // any b2.g_2 that is not a v2.p_2.
                b2.g_2 element = (b2.g_2) event;
                return element instanceof v2.p_2 ? (v2.p_2) element : null;
            }
        }
    }
}
