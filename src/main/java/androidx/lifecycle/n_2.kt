package androidx.lifecycle

import java.util.concurrent.atomic.AtomicReference

/** An activity's lifecycle; a caches the coroutine scope bound to it. */
class n_2(owner: LifecycleOwner) : LifecycleRegistry(owner) {
    @JvmField
    val a = AtomicReference<Any?>()
}
