package app.vpn.timer

import androidx.lifecycle.c0_2
import connection.ConnectionState
import model.ServerItem

/** The app's shared state: the tunnel's state, traffic and time left, and the server list. */
object AppState {
    @JvmField val statusLiveData = c0_2()
    @JvmField val connectionLiveData = c0_2()
    @JvmField val timerLiveData = c0_2()
    @JvmField var connectionState = ConnectionState.Idle
    @JvmField val servers = ArrayList<ServerItem>()
    @JvmField var selectedId = 0

    /** The selected server; the fastest-servers entry (id 0) until the user picks one. */
    @JvmStatic
    fun currentTip(): ServerItem = servers.first { it.id == selectedId }
}
