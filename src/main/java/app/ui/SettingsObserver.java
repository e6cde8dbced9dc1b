/*
 * On every content change, whatever selfChange says, sends SystemState.querySettings() to
 * settingsState.i. The Handler decides which thread runs onChange.
 */
package app.ui;

import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    @Override
    public final void onChange(boolean selfChange) {
        SystemState.settingsState.i(SystemState.querySettings());
    }

    public SettingsObserver(Handler handler) {
        super(handler);
    }
}
