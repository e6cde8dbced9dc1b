/*
 * Two-argument callback that unpacks an F.m_2 composer and an Integer changed value, then passes
 * both, with the captured snapshot, date, provider and offset, to one of seven HealthHomeKt
 * renderers chosen by kind. Every branch does the same unpacking and uses the same argument order;
 * only the target method differs. Adding a renderer therefore means adding a case that mirrors the
 * others.
 */
package fun.harshit.keelhealth.ui;

import fun.harshit.keelhealth.data.Snapshot;

import java.time.LocalDate;

import q.O_2;

public final class DayLambda implements k2.e_2 {

    public final LocalDate date;
    /**
     * Values 0 to 5 each pick a specific renderer; any other value, negatives included, falls
     * through to renderSleepTabPadded.
     */
    public final int kind;
    public final Snapshot snapshot;
    public final int offset;
    public final O_2 provider;

    /**
     * Parameter order (snapshot, date, provider, offset, kind) differs from the field declaration
     * order, and callers must pass kind last.
     */
    public DayLambda(Snapshot snapshot, LocalDate date, O_2 provider, int offset, int kind) {
        this.kind = kind;
        this.snapshot = snapshot;
        this.date = date;
        this.provider = provider;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                {
                    // first must be an F.m_2 and second a non-null Integer; otherwise the cast or
                    // unboxing throws before any rendering.
                    F.m_2 composer = (F.m_2) first;
                    int changed = (Integer) second;
                    // Fields are copied to locals and forwarded in the fixed order snapshot, date,
                    // provider, offset, composer, changed, which every branch shares.
                    O_2 provider = this.provider;
                    int offset = this.offset;
                    return HealthHomeKt.renderSleepTab(snapshot, date,
                            provider, offset, composer, changed);
                }
            case 1:
                {
                    F.m_2 composer = (F.m_2) first;
                    int changed = (Integer) second;
                    O_2 provider = this.provider;
                    int offset = this.offset;
                    return HealthHomeKt.renderInsightsTab(snapshot, date,
                            provider, offset, composer, changed);
                }
            case 2:
                {
                    F.m_2 composer = (F.m_2) first;
                    int changed = (Integer) second;
                    O_2 provider = this.provider;
                    int offset = this.offset;
                    return HealthHomeKt.renderTrendsTab(snapshot, date,
                            provider, offset, composer, changed);
                }
            case 3:
                {
                    F.m_2 composer = (F.m_2) first;
                    int changed = (Integer) second;
                    O_2 provider = this.provider;
                    int offset = this.offset;
                    // Kind 3 calls renderTrends, a different method from the renderTrendsTab used
                    // by kind 2, though both take identical arguments.
                    return HealthHomeKt.renderTrends(snapshot, date,
                            provider, offset, composer, changed);
                }
            case 4:
                {
                    F.m_2 composer = (F.m_2) first;
                    int changed = (Integer) second;
                    O_2 provider = this.provider;
                    int offset = this.offset;
                    return HealthHomeKt.renderBodyTab(snapshot, date,
                            provider, offset, composer, changed);
                }
            case 5:
                {
                    F.m_2 composer = (F.m_2) first;
                    int changed = (Integer) second;
                    O_2 provider = this.provider;
                    int offset = this.offset;
                    return HealthHomeKt.renderBodyTabPadded(snapshot, date,
                            provider, offset, composer, changed);
                }
            default:
                {
                    F.m_2 composer = (F.m_2) first;
                    int changed = (Integer) second;
                    O_2 provider = this.provider;
                    int offset = this.offset;
                    return HealthHomeKt.renderSleepTabPadded(snapshot, date,
                            provider, offset, composer, changed);
                }
        }
    }
}
