/*
 * Two-argument callback holding a name, a min and max as boxed Doubles, a unit, a duration and a
 * decimal count, and rendering a macro bar with them. Kind 0 uses renderMacroBarCompact and any
 * other kind uses renderMacroBar.
 */
package fun.harshit.keelhealth.ui;

public final class ValueLambda implements k2.e_2 {

    public final String name;
    public final String unit;
    /**
     * Boxed Double, so min and max may be null and are forwarded unchanged.
     */
    public final Double min;
    public final Double max;
    public final int decimals;
    public final int kind;
    public final long duration;

    /**
     * Constructor order (name, min, max, unit, duration, decimals, kind) matches the forwarding
     * order in invoke, with kind last.
     */
    public ValueLambda(String name, Double min, Double max, String unit, long duration,
                       int decimals, int kind) {
        this.kind = kind;
        this.name = name;
        this.min = min;
        this.max = max;
        this.unit = unit;
        this.duration = duration;
        this.decimals = decimals;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                {
                    F.m_2 composer = (F.m_2) first;
                    // Both branches unbox second, so a null changed value throws before rendering.
                    int changed = (Integer) second;
                    long duration = this.duration;
                    int decimals = this.decimals;
                    return HealthHomeKt.renderMacroBarCompact(name, min,
                            max, unit, duration, decimals,
                            composer, changed);
                }
            default:
                {
                    F.m_2 composer = (F.m_2) first;
                    int changed = (Integer) second;
                    long duration = this.duration;
                    int decimals = this.decimals;
                    return HealthHomeKt.renderMacroBar(name, min, max,
                            unit, duration, decimals, composer, changed);
                }
        }
    }
}
