// Stand-in for the remote-config SDK's fetcher. Its server is a function that a run or a test sets.
package fetch

import android.content.Context
import android.content.SharedPreferences
import tasks.Task
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class FetchHandler(context: Context) {
    class Metadata(val prefs: SharedPreferences)

    /** The last values fetched and when. */
    class Cache {
        @Volatile var values: Map<String, String>? = null
        @Volatile var fetchedAt = 0L

        fun load() = Task.forResult(this)
    }

    val metadata = Metadata(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE))
    val customHeaders = emptyMap<String, String>()
    val cache = Cache()
    val executor = background()

    companion object {
        const val defaultIntervalSeconds = 12 * 60 * 60L

        /** Answers a fetch with its headers; null while no server can be reached. */
        @Volatile
        var server: ((Map<String, String>) -> Map<String, String>)? = null

        fun background(): Executor = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
    }
}
