package core

import android.content.Intent
import app.vpn.timer.AppState
import app.vpn.timer.TimeoutTask
import connection.ConnectionState
import settings.SettingsStore
import traffic.TunnelService
import java.util.Timer

/** Where the wait screen leads, and the session timer that runs while connected. */
object AppFlow {
    private var timer: Timer? = null

    /** Connecting starts the tunnel; Stopping closes it. */
    @JvmStatic
    fun proceed() {
        val app = AppEnv.app
        when (AppState.connectionLiveData.e) {
            ConnectionState.Connecting -> {
                SettingsStore.store.putLong("time_con", System.currentTimeMillis())
                app.startService(Intent(app, TunnelService::class.java))
            }
            ConnectionState.Stopping -> app.sendBroadcast(Intent("com.github.shadowsocks.CLOSE").setPackage(app.packageName))
            else -> {}
        }
    }

    /** TimeoutTask runs every second from Connected until Stopped. */
    @JvmStatic
    @Synchronized
    fun onState(state: ConnectionState) {
        if (state == ConnectionState.Connected && timer == null) {
            timer = Timer().apply { schedule(TimeoutTask(), 0L, 1000L) }
        } else if (state == ConnectionState.Stopped) {
            timer?.cancel()
            timer = null
        }
    }
}
