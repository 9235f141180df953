package app.mainthread

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** Runs coroutines, and times their delays, on the handler's thread; x runs at once when already there. */
@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class d_2 private constructor(private val handler: Handler, private val invokeImmediately: Boolean) :
    MainCoroutineDispatcher(), Delay {
    constructor(handler: Handler) : this(handler, false)

    @JvmField
    val x: d_2 = if (invokeImmediately) this else d_2(handler, true)

    override val immediate: MainCoroutineDispatcher get() = x

    override fun isDispatchNeeded(context: CoroutineContext) =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val resume = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        handler.postDelayed(resume, timeMillis)
        continuation.invokeOnCancellation { handler.removeCallbacks(resume) }
    }
}
