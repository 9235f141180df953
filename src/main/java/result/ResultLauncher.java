/*
 * Runs an androidx result contract on the older startActivityForResult API. launch asks the
 * contract for an immediate answer and starts its intent under requestCode only when there is
 * none. The host activity must pass results for that code to deliver, which parses them with the
 * same contract.
 */
package result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/** Starts a contract's intent for a result under its own request code. */
public final class ResultLauncher {
    private final Activity activity;
    private final int requestCode;
    private final ResultCallback callback;
    private final ActivityResultContract contract;

    public ResultLauncher(Activity activity, int requestCode, ResultCallback callback, ActivityResultContract contract) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
        this.contract = contract;
    }

    /** A result the contract knows at once is handed on without starting anything. */
    public void launch(Object input) {
        ActivityResultContract.SynchronousResult result = contract.getSynchronousResult(activity, input);
        if (result != null) {
            callback.onResult(result.getValue());
        } else {
            activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
        }
    }

    /**
     * The request code is not checked here, so routing results is the caller's job. For example,
     * with DocumentContract a RESULT_OK reaches the callback as false.
     */
    public void deliver(int resultCode, Intent data) {
        callback.onResult(contract.parseResult(resultCode, data));
    }
}
