// Stand-in for the cloud SDK's chain callbacks: 16 goes on with the task a step gave, 18 logs a failure.
package cloud

import android.util.Log
import tasks.OnFailureListener
import tasks.SuccessContinuation
import tasks.Task

class CloudCallbacks(val kind: Int) : SuccessContinuation, OnFailureListener {
    override fun then(result: Any?) = result as Task

    override fun onFailure(e: Exception) {
        Log.w("RemoteConfig", "Fetch and activate failed", e)
    }
}
