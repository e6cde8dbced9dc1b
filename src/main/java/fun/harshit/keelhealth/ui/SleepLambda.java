/*
 * One-argument callback that captures SleepStats, points, an index, a date and marks, and forwards
 * them with the r.p_2 scope to HealthHomeKt.sleepLeftColumn.
 */
package fun.harshit.keelhealth.ui;

import fun.harshit.keelhealth.data.SleepStats;

import java.time.LocalDate;
import java.util.List;

import r.p_2;

public final class SleepLambda implements k2.c_2 {

    public final List points;
    public final SleepStats stats;
    public final List marks;
    public final int index;
    public final LocalDate date;

    /**
     * Constructor order (points, index, date, marks, stats) differs from the call order in invoke,
     * which puts stats first.
     */
    public SleepLambda(List points, int index, LocalDate date, List marks, SleepStats stats) {
        this.stats = stats;
        this.points = points;
        this.index = index;
        this.date = date;
        this.marks = marks;
    }

    @Override
    public final Object invoke(Object value) {
        List marks = this.marks;
        p_2 scope = (p_2) value;
        int index = this.index;
        LocalDate date = this.date;
        return HealthHomeKt.sleepLeftColumn(stats, points, index, date, marks, scope);
    }
}
