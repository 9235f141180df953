// Stand-in for the cloud SDK's main-thread executor.
package tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object MainExecutor {
    val instance = Executor { Handler(Looper.getMainLooper()).post(it) }
}
