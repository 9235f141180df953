/*
 * One Function1 class serves two StatusActivity observers. Index 0 writes txRate to txtUp and
 * rxRate to txtDown, each through Formatter.formatFileSize and the traffic_speed string. Any other
 * index writes a duration into tvTime via BaseActivity.formatDuration. The signature does not
 * check input types, so a mismatched value throws ClassCastException.
 */
package ui;

import android.text.format.Formatter;

import com.belreza.proyt.app.android.R;
import com.belreza.proyt.app.android.view.StatusActivity;

import app.vpn.callback.TrafficStats;
import base.BaseActivity;
import databinding.StatusBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Index 0 takes TrafficStats and shows both speeds as the main screen does; any other index a Long,
 * the time left.
 */
public final class StatusUpdater extends Lambda implements Function1 {
    public final int index;
    public final StatusActivity activity;

    public StatusUpdater(StatusActivity activity, int index) {
        super(1);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        // The binding is fetched on every call, so the activity must already hold it when the
        // first value arrives.
        StatusBinding binding = (StatusBinding) activity.binding();
        if (index == 0) {
            TrafficStats it = (TrafficStats) o;
            binding.txtUp.setText(activity.getString(R.string.traffic_speed, Formatter.formatFileSize(activity, it.txRate)));
            binding.txtDown.setText(activity.getString(R.string.traffic_speed, Formatter.formatFileSize(activity, it.rxRate)));
        } else {
            Long it = (Long) o;
            // A null Long throws here rather than inside formatDuration.
            Intrinsics.checkNotNull(it);
            binding.tvTime.setText(BaseActivity.formatDuration(it.longValue()));
        }
        return Unit.INSTANCE;
    }
}
