// Stand-in for the remote-config SDK's config: the active values, the fetcher and the activation executor.
package app.remote

import android.content.Context
import fetch.FetchHandler
import java.util.concurrent.Executors

class RemoteConfigManager(context: Context) {
    class Values(private val values: Map<String, String>) {
        fun getString(key: String) = values[key] ?: ""
    }

    val fetchHandler = FetchHandler(context)
    val executor = FetchHandler.background()

    @Volatile
    var config = Values(emptyMap())
}
