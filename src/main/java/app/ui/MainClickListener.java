/*
 * Handles clicks on the main screen; one class serves several buttons, and the index chosen at
 * construction selects the action. Index 0 opens settings, 1 opens the server list through the
 * activity's result launcher, 2 connects or disconnects, and any other value adds time. The
 * connect and add-time paths first log an analytics event through a FirebaseAnalytics instance
 * that is created on first use and shared in AnalyticsHolder. They then act on the shared AppState
 * or on the activity's launchers.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import connection.ConnectionState;

import app.vpn.timer.AppState;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.belreza.proyt.app.android.view.MainActivity;
import com.belreza.proyt.app.android.view.ServerActivity;
import com.belreza.proyt.app.android.view.SetActivity;
import com.belreza.proyt.app.android.view.WaitActivity;

import kotlin.jvm.internal.Intrinsics;
import firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import base.BaseActivity;

public final class MainClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and never changes during the listener's life.
     */
    public final int index;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {

                MainActivity act = this.activity;
                int i = MainActivity.DEFAULT_CODE;
                // A listener built with a null activity throws NullPointerException here, at click
                // time, not when it is constructed.
                Intrinsics.checkNotNullParameter(act, "this$0");
                BaseActivity.launchActivity(act, act, SetActivity.class, false, 6);
                break;
            }
            case 1: {
                MainActivity act = this.activity;
                int i = MainActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(act, "this$0");
                // Started through resultLauncher rather than startActivity, so the server screen's
                // result goes back to the callback the activity registered for that launcher.
                act.resultLauncher.launch(new Intent(act, ServerActivity.class));
                break;
            }
            case 2: {
                MainActivity act = this.activity;
                int i = MainActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(act, "this$0");
                // The same button disconnects or connects, depending on the shared connection
                // state read at the moment of the click.
                if (AppState.connectionState.connected) {
                    FirebaseAnalytics logHolder = AnalyticsHolder.analytics;
                    // Double-checked creation: the test outside the lock skips locking once
                    // analytics exists, and the second test inside the lock stops a thread that
                    // waited on the lock from creating a second instance.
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
                    instance3.logEvent("clk_dis", params);

                    // Stopping is published before WaitActivity opens, so the state has already
                    // changed when the wait screen starts.
                    AppState.connectionLiveData.setValue(ConnectionState.Stopping);
                    BaseActivity.launchActivity(act, act, WaitActivity.class, false, 6);
                } else {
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

                    // This branch does not set Connecting; that state change is left to the
                    // handler of the permission launcher's result.
                    act.permissionLauncher.launch(null);
                }
                break;
            }
            default: {
                BaseActivity act = this.activity;
                int i = MainActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(act, "this$0");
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
                instance3.logEvent("index_clk_time", params);

                // addTime is reached through the BaseActivity-typed local declared at the top of
                // this branch.
                act.addTime();
                break;
            }
        }
    }
}
