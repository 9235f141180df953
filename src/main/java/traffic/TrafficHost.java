/*
 * Default handlers that copy the tunnel's reports into AppState's fields and LiveData.
 * LiveData.setValue requires the main thread, so these must be called there.
 */
package traffic;

import app.vpn.callback.TrafficStats;
import app.vpn.timer.AppState;
import connection.ConnectionState;
import core.AppFlow;

/** Takes the tunnel's reports into the app's state. */
public interface TrafficHost {
    default void onStateChanged(int state, String errorCode, String message) {
        // state indexes ConnectionState in declaration order; an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        ConnectionState connectionState = ConnectionState.values()[state];
        AppState.connectionState = connectionState;
        AppState.connectionLiveData.setValue(connectionState);
        AppFlow.onState(connectionState);
    }

    default void onTrafficStats(long txd, TrafficStats stats) {
        AppState.statusLiveData.setValue(stats);
    }

    default void onDuration(long duration) {
        AppState.timerLiveData.setValue(duration);
    }
}
