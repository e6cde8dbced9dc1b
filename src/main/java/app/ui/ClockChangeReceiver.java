/*
 * On every broadcast it receives, whatever the intent, stores SystemState.currentClock() into
 * SystemState.clockState.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ClockChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        SystemState.clockState.setValue(SystemState.currentClock());
    }
}
