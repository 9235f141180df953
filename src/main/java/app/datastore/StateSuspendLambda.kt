/*
 * Executes queued store requests. Writes go to handleWrite; a read reloads only from the initial
 * state or from the same closed state it saw, and fails in error state.
 */
package app.datastore

class StateSuspendLambda(val store: DataStoreImpl) : suspend (StoreRequest) -> Unit {
	override suspend fun invoke(request: StoreRequest) {
		when (request) {
			is ReadRequest -> {
				when (val state = store.state.current() as StoreState) {
					is DataState -> Unit
					is ClosedState -> if (state === request.lastState) store.readOrInit()
					InitialState -> store.readOrInit()
					is ErrorState -> error("Can't read in final state.")
				}
			}
			is WriteRequest -> store.handleWrite(request)
		}
	}
}
