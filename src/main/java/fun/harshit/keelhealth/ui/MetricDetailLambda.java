/*
 * One-argument callback that stores a Snapshot, an h0_2 palette, a date, a period, a value map and
 * a Metric, then on invoke passes them with the r.p_2 scope to HealthHomeKt.renderMetricDetail.
 */
package fun.harshit.keelhealth.ui;

import F.h0_2;

import fun.harshit.keelhealth.data.Metric;
import fun.harshit.keelhealth.data.Snapshot;

import java.time.LocalDate;
import java.util.Map;

import r.p_2;

public final class MetricDetailLambda implements k2.c_2 {

    public final Snapshot snapshot;
    public final Metric metric;
    public final LocalDate day;
    public final int period;
    public final Map values;
    public final h0_2 palette;

    /**
     * Argument order here (snapshot, palette, date, period, values, metric) matches the call in
     * invoke; the date is stored in the day field.
     */
    public MetricDetailLambda(Snapshot snapshot, h0_2 palette, LocalDate date, int period,
                              Map values, Metric metric) {
        this.snapshot = snapshot;
        this.palette = palette;
        this.day = date;
        this.period = period;
        this.values = values;
        this.metric = metric;
    }

    @Override
    public final Object invoke(Object value) {
        p_2 scope = (p_2) value;
        int period = this.period;
        Map values = this.values;
        return HealthHomeKt.renderMetricDetail(snapshot, palette, day, period, values, metric, scope);
    }
}
