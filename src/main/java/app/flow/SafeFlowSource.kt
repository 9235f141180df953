/*
 * Filters a flow of store states so that collection starts past the state the transaction began
 * from.
 */
package app.flow

import app.datastore.DataState
import app.datastore.StoreState
import app.datastore.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile

/** The store's states after the one the transaction started from, unless that one holds data. */
class SafeFlowSource(private val states: Flow<StoreState>, private val transaction: Transaction, val kind: Int) : Flow<Any?> {
    /**
     * Only leading states identical to prev are skipped. Starting from prev InitialState, that
     * first InitialState is dropped and the DataState after it passes.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        states.dropWhile { it === transaction.prev && it !is DataState }.collect(collector)
}
