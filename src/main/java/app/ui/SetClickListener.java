/*
 * Handles clicks on the settings screen; the index is fixed at construction. 0 closes the screen,
 * 1 opens the policy link, and any other value opens the app detail link. Both links are read from
 * string resources and handed, as a VIEW intent, to whichever app handles that URI.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belreza.proyt.app.android.R;
import com.belreza.proyt.app.android.view.SetActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SetClickListener implements View.OnClickListener {
    public final int index;
    public final SetActivity activity;

    public SetClickListener(SetActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                SetActivity act = this.activity;
                int i = SetActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(act, "this$0");
                // finish ends only this activity; the screen below it, if there is one, shows
                // again.
                act.finish();
                break;
            }
            case 1: {
                SetActivity act = this.activity;
                int i = SetActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(act, "this$0");
                String link = act.getString(R.string.link_policy);
                Intrinsics.checkNotNullExpressionValue(link, "getString(...)");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                // If no installed app can handle the intent, startActivity throws
                // ActivityNotFoundException, and nothing here catches it.
                act.startActivity(intent);
                break;
            }
            default: {
                SetActivity act = this.activity;
                int i = SetActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(act, "this$0");
                String link = act.getString(R.string.link_app_detail);
                Intrinsics.checkNotNullExpressionValue(link, "getString(...)");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                act.startActivity(intent);
                break;
            }
        }
    }
}
