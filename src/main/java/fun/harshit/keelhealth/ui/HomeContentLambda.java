/*
 * One-argument callback that captures every input of the today tab content: an enabled flag,
 * title, Snapshot, entries, two zero-argument actions and a date. On invoke it forwards them, with
 * the r.p_2 scope, to HealthHomeKt.todayTabContent.
 */
package fun.harshit.keelhealth.ui;

import fun.harshit.keelhealth.data.Snapshot;

import java.time.LocalDate;
import java.util.List;

import r.p_2;

public final class HomeContentLambda implements k2.c_2 {

    public final boolean enabled;
    public final String title;
    public final Snapshot snapshot;
    public final List entries;
    public final k2.a_2 onClick;
    public final LocalDate date;
    public final k2.a_2 onAction;

    /**
     * Parameter order matches the forwarding order in invoke; onClick and onAction share the
     * k2.a_2 type, so swapping them still compiles.
     */
    public HomeContentLambda(boolean enabled, String title, Snapshot snapshot, List entries,
                             k2.a_2 onClick, LocalDate date, k2.a_2 onAction) {
        this.enabled = enabled;
        this.title = title;
        this.snapshot = snapshot;
        this.entries = entries;
        this.onClick = onClick;
        this.date = date;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object value) {
        p_2 scope = (p_2) value;
        k2.a_2 onClick = this.onClick;
        LocalDate date = this.date;
        return HealthHomeKt.todayTabContent(enabled, title, snapshot, entries,
                onClick, date, onAction, scope);
    }
}
