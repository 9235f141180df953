/*
 * One click handler class serves two screens, chosen by kind. Kind 7 requires the activity to be a
 * WaitActivity, or the cast throws ClassCastException. Every other kind, not only 6, simply
 * finishes the activity.
 */
package listener;

import android.view.View;

import com.belreza.proyt.app.android.view.WaitActivity;

import base.BaseActivity;

/**
 * kind 6 leaves the server list without a result; 7 cancels the wait screen.
 */
public final class ServerClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;

    public ServerClickListener(int kind, BaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 7) {
            ((WaitActivity) activity).closeWithResult();
        } else {
            activity.finish();
        }
    }
}
