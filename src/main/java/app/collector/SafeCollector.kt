/*
 * Wraps a downstream collector and checks every emit before forwarding it. The collector must not
 * be released, the caller must run in the collecting coroutine's Job, and that Job must still be
 * active.
 */
package app.collector

import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/** Passes values on only from the collecting coroutine, and only until released. */
class SafeCollector(private val collector: FlowCollector<Any?>, private val collectContext: CoroutineContext) :
    FlowCollector<Any?> {
    @Volatile
    private var released = false

    override suspend fun emit(value: Any?) {
        val context = currentCoroutineContext()
        check(!released) { "Flow collector was released" }
        // Jobs are compared by identity: an emit from a child or a different coroutine has another
        // Job and throws IllegalStateException.
        check(context[Job] === collectContext[Job]) { "Flow invariant is violated: emission from another coroutine" }
        context.ensureActive()
        collector.emit(value)
    }

    fun release() {
        released = true
    }
}
