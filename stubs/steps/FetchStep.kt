// Stand-in for the remote-config SDK's fetch: cached values while younger than the interval, else the server's.
package steps

import fetch.FetchHandler
import tasks.Continuation
import tasks.Task
import java.io.IOException

class FetchStep(
    private val handler: FetchHandler,
    private val interval: Long,
    private val headers: Map<String, String>,
) : Continuation {
    override fun then(task: Task): Task {
        task.result
        val cache = handler.cache
        val now = System.currentTimeMillis()
        cache.values?.let { if (now - cache.fetchedAt < interval * 1000) return Task.forResult(it) }
        val server = FetchHandler.server ?: return Task.forException(IOException("The config server can't be reached"))
        return Task.forResult(server(headers).also {
            cache.values = it
            cache.fetchedAt = now
        })
    }
}
