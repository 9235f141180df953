/*
 * The store's states and requests are sealed types, so handlers can switch on them exhaustively.
 */
package app.datastore

import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.CoroutineContext

sealed class StoreState

/** Nothing read yet. */
object InitialState : StoreState()

/**
 * Holds the last value read or written; null is an allowed value.
 */
class DataState(@JvmField val value: Any?) : StoreState()

/** A read failed; the next request reads again. */
class ClosedState(@JvmField val error: Throwable) : StoreState()

/** The store is done for good. */
class ErrorState(@JvmField val error: Throwable) : StoreState()

sealed class StoreRequest

class ReadRequest(@JvmField val lastState: StoreState) : StoreRequest()

/**
 * handleWrite completes ack with the transform's result or its failure, and runs the transform in
 * context.
 */
class WriteRequest(
	@JvmField val transform: suspend (Any?) -> Any?,
	@JvmField val ack: CompletableDeferred<Any?>,
	@JvmField val context: CoroutineContext,
) : StoreRequest()

/** The state a read or write started from. */
class Transaction(@JvmField val prev: StoreState, @JvmField val value: Any?)
