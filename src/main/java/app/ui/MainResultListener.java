/*
 * Receives results for the main screen; the index decides how the result object is read. Index 0
 * takes an ActivityResult. When it reports success, the listener logs a connect click, refreshes
 * the status and requests permission. Any other index takes a Boolean. True logs a failed
 * connection and shows a "Permission Denied" toast. False marks the shared state Connecting and
 * opens the wait screen.
 */
package app.ui;

import android.os.Bundle;
import android.widget.Toast;

import connection.ConnectionState;

import app.vpn.timer.AppState;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.belreza.proyt.app.android.view.MainActivity;
import com.belreza.proyt.app.android.view.WaitActivity;

import result.ActivityResult;
import result.ResultCallback;
import kotlin.jvm.internal.Intrinsics;
import firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import base.BaseActivity;

public final class MainResultListener implements ResultCallback {
    public final int index;
    public final MainActivity activity;

    public MainResultListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object o) {
        switch (index) {
            case 0: {

                MainActivity act = this.activity;
                // The cast ties this branch to ActivityResult; any other payload throws
                // ClassCastException.
                ActivityResult it = (ActivityResult) o;
                int i = MainActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(act, "this$0");
                // -1 is Android's Activity.RESULT_OK. Any other code, such as 0 from a cancelled
                // screen, leaves the state unchanged and logs nothing.
                if (it.resultCode == -1) {
                    FirebaseAnalytics logHolder = AnalyticsHolder.analytics;
                    if (AnalyticsHolder.analytics == null) {
                        synchronized (AnalyticsHolder.lock) {
                            if (AnalyticsHolder.analytics == null) {
                                FirebaseApp app = FirebaseApp.getInstance();
                                app.checkNotDeleted();
                                AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.applicationContext);
                            }
                        }
                    }
                    FirebaseAnalytics instance3 = AnalyticsHolder.analytics;
                    Intrinsics.checkNotNull(instance3);
                    Bundle params = new Bundle();
                    instance3.logEvent("clk_con", params);

                    // The status is refreshed before the permission request is launched.
                    act.updateStatus();
                    act.permissionLauncher.launch(null);
                }
                break;
            }
            default: {
                MainActivity act = this.activity;
                Boolean it = (Boolean) o;
                int i = MainActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(act, "this$0");
                // A null Boolean throws here instead of being treated as false.
                Intrinsics.checkNotNull(it);
                if (it) {
                    FirebaseAnalytics logHolder = AnalyticsHolder.analytics;
                    if (AnalyticsHolder.analytics == null) {
                        synchronized (AnalyticsHolder.lock) {
                            if (AnalyticsHolder.analytics == null) {
                                FirebaseApp app = FirebaseApp.getInstance();
                                app.checkNotDeleted();
                                AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.applicationContext);
                            }
                        }
                    }
                    FirebaseAnalytics instance3 = AnalyticsHolder.analytics;
                    Intrinsics.checkNotNull(instance3);
                    Bundle params = new Bundle();
                    instance3.logEvent("con_failed", params);
                    Toast.makeText(act, "Permission Denied", Toast.LENGTH_SHORT).show();
                } else {
                    // Connecting is set before WaitActivity opens, so the wait screen starts with
                    // the state already changed.
                    AppState.connectionLiveData.setValue(ConnectionState.Connecting);
                    BaseActivity.launchActivity(act, act, WaitActivity.class, false, 6);
                }
                break;
            }
        }
    }
}
