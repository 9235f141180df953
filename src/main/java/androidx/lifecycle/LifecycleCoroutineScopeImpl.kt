/*
 * Ties a coroutine scope to a ScopedLifecycleRegistry: the scope's context is cancelled once the
 * lifecycle reaches DESTROYED, either at construction or on a later event.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/** A coroutine scope that is cancelled when its lifecycle is destroyed. */
class LifecycleCoroutineScopeImpl(@JvmField val lifecycle: ScopedLifecycleRegistry, override val coroutineContext: CoroutineContext) :
    CoroutineScope, LifecycleEventObserver {
    init {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) coroutineContext.cancel()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // DESTROYED is the lowest state, so only it passes this test; the observer is removed
        // first so no later event reaches a cancelled scope.
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}
