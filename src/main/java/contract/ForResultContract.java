/*
 * A pass-through contract: the caller supplies the full intent, and the result code and any
 * returned intent are wrapped unchanged.
 */
package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import result.ActivityResult;

/** Starts the given intent; its result comes back as an ActivityResult. */
public final class ForResultContract extends ActivityResultContract<Intent, ActivityResult> {
    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // intent may be null when the started activity returned no data.
        return new ActivityResult(resultCode, intent);
    }
}
