/*
 * Handles clicks on the status screen. Index 0 closes the screen. Any other index logs an add-time
 * click and asks the activity to add time. The analytics instance is created on first use and
 * shared with the other listeners through AnalyticsHolder.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.belreza.proyt.app.android.view.StatusActivity;

import kotlin.jvm.internal.Intrinsics;
import firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import base.BaseActivity;

public final class StatusClickListener implements View.OnClickListener {
    public final int index;
    public final StatusActivity activity;

    public StatusClickListener(StatusActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                // Typed as a plain Activity here because this branch needs only finish.
                Activity act = this.activity;
                int i = StatusActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(act, "this$0");
                act.finish();
                break;
            }
            default: {
                BaseActivity act = this.activity;
                int i = StatusActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(act, "this$0");
                FirebaseAnalytics logHolder = AnalyticsHolder.analytics;
                // Checked once outside the lock to skip locking after creation, and again inside
                // so a caller that waited on the lock does not create a second instance.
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
                // The event is logged with an empty Bundle, so it carries no parameters, and it is
                // sent before addTime runs.
                instance3.logEvent("suc_clk_time", params);

                act.addTime();
                break;
            }
        }
    }
}
