/*
 * A LifecycleRegistry with one extra atomic slot, empty at first, that any thread can read or
 * compare-and-set.
 */
package androidx.lifecycle

import java.util.concurrent.atomic.AtomicReference

/** An activity's lifecycle; internalScopeRef caches the coroutine scope bound to it. */
class ScopedLifecycleRegistry(owner: LifecycleOwner) : LifecycleRegistry(owner) {
    @JvmField
    val internalScopeRef = AtomicReference<Any?>()
}
