/*
 * Run as a suspend block, it hooks the scope up as an observer so the scope can cancel itself on
 * destroy.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Registers the scope with its lifecycle, or cancels it if the lifecycle has already ended. */
class ScopeRegistration(@JvmField val scope: LifecycleCoroutineScopeImpl) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Any state but DESTROYED passes; a destroyed lifecycle sends no further event, so the
        // scope is cancelled here instead.
        if (scope.lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
            scope.lifecycle.addObserver(scope)
        } else {
            scope.coroutineContext.cancel()
        }
    }
}
