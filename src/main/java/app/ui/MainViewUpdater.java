/*
 * Writes observed values into the main screen's views, and each instance serves one observer.
 * Every write fetches the binding again through act.binding(). Each call returns Unit, which is
 * the value Function1 requires.
 */
package app.ui;

import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import connection.ConnectionState;

import com.belreza.proyt.app.android.R;
import com.belreza.proyt.app.android.view.MainActivity;

import databinding.MainBinding;
import app.vpn.callback.TrafficStats;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import base.BaseActivity;

/**
 * One lambda class serves three observers. Index 0 takes TrafficStats, 1 a ConnectionState, and
 * any other index a Long that is shown through BaseActivity.formatDuration.
 */
public final class MainViewUpdater extends Lambda implements Function1 {
    public final int index;
    public final MainActivity activity;

    public MainViewUpdater(MainActivity activity, int index) {
        super(1);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        // Starts at 1 for connected. Only the connection-state branch clears it; the other
        // branches ignore it.
        int connected = 1;
        Unit unit = Unit.INSTANCE;
        switch (index) {
            case 0: {
                MainActivity act = this.activity;
                TrafficStats it = (TrafficStats) o;
                TextView textView = ((MainBinding) act.binding()).txtUp;
                Object[] objArr = new Object[1];
                // formatFileSize turns the byte count into a readable size string with units,
                // which the traffic_speed resource then places into its format.
                objArr[0] = Formatter.formatFileSize(act, it.txRate);
                String up = act.getString(R.string.traffic_speed, objArr);
                textView.setText(up);
                TextView textView2 = ((MainBinding) act.binding()).txtDown;
                String down = act.getString(R.string.traffic_speed, Formatter.formatFileSize(act, it.rxRate));
                textView2.setText(down);

                return unit;
            }
            case 1: {
                MainActivity act = this.activity;
                ConnectionState it = (ConnectionState) o;
                ConnectionState connectionState = ConnectionState.Connected;

                // Any state other than Connected is shown as not connected.
                if (it != connectionState) connected = 0;

                ((MainBinding) act.binding()).imgConnect.setImageResource(connected != 0 ? R.mipmap.ic_v_connected : R.mipmap.ic_v_idle);
                // One color is shared by both time labels, so they always change together.
                int color = act.getColor(connected != 0 ? R.color.gold_text : R.color.gray_text);
                ((MainBinding) act.binding()).txtTimeLeft.setTextColor(color);
                ((MainBinding) act.binding()).txtTime.setTextColor(color);
                ((MainBinding) act.binding()).btnConnect.setBackgroundResource(connected != 0 ? R.mipmap.bac_btn_connected : R.mipmap.bac_btn_idle);
                ((MainBinding) act.binding()).btnConnect.setText(connected != 0 ? R.string.tip_home_connected : R.string.tip_home_idle);

                View view = ((MainBinding) act.binding()).btnAdd;
                Intrinsics.checkNotNullExpressionValue(view, "btnAdd");
                // 0 is View.VISIBLE and 8 is View.GONE: the add button shows only while connected
                // and takes no layout space when hidden.
                view.setVisibility(connected != 0 ? 0 : 8);

                return unit;
            }
            default: {
                MainActivity act = this.activity;
                Long it = (Long) o;
                TextView textView = ((MainBinding) act.binding()).txtTime;
                // A null duration throws here instead of being formatted.
                Intrinsics.checkNotNull(it);
                textView.setText(BaseActivity.formatDuration(it.longValue()));
                return unit;
            }
        }
    }
}
