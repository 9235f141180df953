/*
 * Process-wide mutable fields with no locking; the LiveData values are untyped, so observers cast
 * them.
 */
package app.vpn.timer

import androidx.lifecycle.MutableLiveData
import connection.ConnectionState
import model.ServerItem

/** The app's shared state: the tunnel's state, traffic and time left, and the server list. */
object AppState {
    @JvmField val statusLiveData = MutableLiveData<Any?>()
    @JvmField val connectionLiveData = MutableLiveData<Any?>()
    @JvmField val timerLiveData = MutableLiveData<Any?>()
    @JvmField var connectionState = ConnectionState.Idle
    @JvmField val servers = ArrayList<ServerItem>()
    /**
     * currentTip looks this id up and throws NoSuchElementException if no server has it, as with
     * an empty list.
     */
    @JvmField var selectedId = 0

    /** The selected server; the fastest-servers entry (id 0) until the user picks one. */
    @JvmStatic
    fun currentTip(): ServerItem = servers.first { it.id == selectedId }
}
