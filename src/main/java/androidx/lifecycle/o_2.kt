package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.Continuation

/** Registers the scope with its lifecycle, or cancels it if the lifecycle has already ended. */
class o_2(@JvmField val scope: p_2, completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (scope.lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
            scope.lifecycle.addObserver(scope)
        } else {
            scope.coroutineContext.cancel()
        }
    }
}
