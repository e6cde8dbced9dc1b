/*
 * Two-argument callback holding every input of a chart card render; invoke casts the F.m_2
 * composer and Integer changed value and forwards everything to HealthHomeKt.renderChartCard.
 */
package fun.harshit.keelhealth.ui;

import java.util.List;

public final class MetricCardLambda implements k2.e_2 {

    public final List items;
    public final String label;
    public final int count;
    public final R.m_2 modifier;
    public final int index;
    public final List items2;
    public final long durationMs;
    public final k2.c_2 callback;
    public final boolean active;

    /**
     * Constructor order (items, items2, durationMs, label, callback, active, modifier, index,
     * count) is the order passed to renderChartCard, not the field declaration order.
     */
    public MetricCardLambda(List items, List items2, long durationMs, String label,
                            k2.c_2 callback, boolean active, R.m_2 modifier,
                            int index, int count) {
        this.items = items;
        this.items2 = items2;
        this.durationMs = durationMs;
        this.label = label;
        this.callback = callback;
        this.active = active;
        this.modifier = modifier;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        F.m_2 composer = (F.m_2) first;
        // A null second throws NullPointerException on unboxing.
        int changed = (Integer) second;
        int index = this.index;
        int count = this.count;
        return HealthHomeKt.renderChartCard(items, items2, durationMs, label,
                callback, active, modifier,
                index, count, composer, changed);
    }
}
