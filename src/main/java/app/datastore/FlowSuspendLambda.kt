/*
 * Serves a store's values as a flow: it requests a read unless data is already held, then relays
 * later states through a SafeFlow, which unwraps each one for the collector.
 */
package app.datastore

import app.flow.SafeFlowSource
import kotlinx.coroutines.flow.FlowCollector

class FlowSuspendLambda(val store: DataStoreImpl) : suspend (FlowCollector<Any?>) -> Unit {
	override suspend fun invoke(collector: FlowCollector<Any?>) {
		val prev = store.state.current() as StoreState
		// ask for a read unless the store already holds data
		if (prev !is DataState)
			store.actor.offer(ReadRequest(prev))
		val flow = Transaction(prev, null).let { t ->
			store.state.let {
				SafeFlowSource(it, t, 1)
			}
		}.let { SafeFlow(it) }
		flow.collect(collector)
	}
}
