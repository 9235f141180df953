// Stand-in for the remote-config SDK's activation: fetched values become the active config.
package remote

import app.remote.RemoteConfigManager
import tasks.SuccessContinuation
import tasks.Task

class ActivateStep(private val manager: RemoteConfigManager) : SuccessContinuation {
    override fun then(result: Any?): Task {
        @Suppress("UNCHECKED_CAST")
        manager.config = RemoteConfigManager.Values(result as Map<String, String>)
        return Task.forResult(true)
    }
}
