/*
 * Creates handlers whose messages are asynchronous, so synchronization barriers on the looper do
 * not hold them back, and exposes one on the main looper as a coroutine dispatcher.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.lang.reflect.Constructor

object MainThreads {
    /**
     * Stays null if handler creation throws, for example when the reflective lookup fails.
     */
    @JvmField val dispatcher: HandlerDispatcher? = try {
        createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    } catch (t: Throwable) {
        null
    }
    @Volatile
    private var choreographer: Choreographer? = null

    fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= 28) {
            val createAsyncMethod =
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            createAsyncMethod.invoke(null, looper) as Handler
        } else {
            // Before API 28 the final true passed to the hidden constructor marks the handler
            // asynchronous; if that constructor does not exist, a plain handler is returned.
            try {
                val constructor: Constructor<Handler> =
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                    )
                constructor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}
