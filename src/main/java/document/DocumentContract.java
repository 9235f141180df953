/*
 * Adapts VpnService.prepare to the activity-result contract API. prepare returns null when the app
 * already holds VPN consent, so getSynchronousResult answers false at once and nothing is
 * launched. Otherwise the returned consent intent is started, and any result code other than
 * RESULT_OK counts as refused.
 */
package document;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import androidx.activity.result.contract.ActivityResultContract;

/** Asks for the VPN permission; the result is true when it was refused. */
public final class DocumentContract extends ActivityResultContract<Object, Boolean> {
    @Override
    public Intent createIntent(Context context, Object input) {
        return VpnService.prepare(context);
    }

    @Override
    public SynchronousResult<Boolean> getSynchronousResult(Context context, Object input) {
        return VpnService.prepare(context) == null ? new SynchronousResult<>(false) : null;
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return resultCode != Activity.RESULT_OK;
    }
}
