/*
 * A lookup table built once at class load and indexed by ConnectionState ordinal.
 */
package app.ui

import connection.ConnectionState

object WhenMappings {
    /** By ordinal: 1 for Stopping, 2 for Connecting, else 0. */
    @JvmField
    val connectionStateMap = IntArray(ConnectionState.values().size).also {
        it[ConnectionState.Stopping.ordinal] = 1
        it[ConnectionState.Connecting.ordinal] = 2
    }
}
