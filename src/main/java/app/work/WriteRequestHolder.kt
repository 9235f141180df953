/*
 * Each holder starts with its own unresolved future for callers to wait on.
 */
package app.work

import androidx.concurrent.futures.ResolvableFuture

/** A write waited on from outside coroutines. */
class WriteRequestHolder {
    @JvmField val future: ResolvableFuture<Any?> = ResolvableFuture.create()
}
