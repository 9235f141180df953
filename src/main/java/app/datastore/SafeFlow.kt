/*
 * Flow with two modes fixed by the constructor. Wrapping a SafeFlowSource, it unwraps every store
 * state through MappingCollector kind 0. Wrapping a FlowSuspendLambda, it runs that block against
 * a SafeCollector bound to the caller's coroutine context.
 */
package app.datastore

import app.collector.SafeCollector
import app.flow.SafeFlowSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

class SafeFlow : Flow<Any?> {
	val kind: Int
	val delegate: Any

	constructor(source: SafeFlowSource) {
		kind = 0
		delegate = source
	}

	constructor(block: FlowSuspendLambda) {
		kind = 1
		delegate = block
	}

	override suspend fun collect(collector: FlowCollector<Any?>) {
		if (kind == 0) {
			@Suppress("UNCHECKED_CAST")
			(delegate as Flow<Any?>).collect(MappingCollector(0, collector))
			return
		}
		collector.let { downstream ->
			val safeCollector = SafeCollector(downstream, coroutineContext)
			try {
				@Suppress("UNCHECKED_CAST")
				(delegate as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
			} finally {
				// Release runs in finally, so it happens even when the block throws or is
				// cancelled.
				safeCollector.release()
			}
		}
	}
}
