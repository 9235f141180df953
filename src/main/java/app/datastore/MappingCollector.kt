/*
 * Collector whose `kind` picks its job. Kind 0 passes DataState values downstream and throws the
 * stored error for closed or error states; the initial state must never arrive. Any other kind
 * stores each value as the holder's latest snapshot.
 */
package app.datastore

import app.flow.LatestValueHolder
import app.flow.ValueSnapshot
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector(val kind: Int, val delegate: Any?) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		when (kind) {
			0 -> {
				@Suppress("UNCHECKED_CAST")
				val downstream = delegate as FlowCollector<Any?>
				when (val state = value as StoreState) {
					is ClosedState -> throw state.error
					is ErrorState -> throw state.error
					is DataState -> downstream.emit(state.value)
					is InitialState -> throw IllegalStateException(
						"This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
					)
				}
			}
			else -> {
				(delegate as LatestValueHolder).latest.set(value as ValueSnapshot)
			}
		}
	}
}
