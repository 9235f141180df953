package core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.vpn.timer.AppState
import app.vpn.timer.TimeoutTask
import connection.ConnectionState
import settings.SettingsStore
import traffic.TunnelService
import java.util.Timer

/** Where the wait screen leads, and the session timer that runs while connected. */
object AppFlow {
    private var timer: Timer? = null

    /** The close broadcast ends the timer even when no screen hears the tunnel stop. */
    private val closed = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = onState(ConnectionState.Stopped)
    }

    /** Connecting starts the tunnel; Stopping closes it. */
    @JvmStatic
    fun proceed() {
        val app = AppEnv.app
        when (AppState.connectionLiveData.e) {
            ConnectionState.Connecting -> {
                SettingsStore.store.putLong("time_con", System.currentTimeMillis())
                SettingsStore.store.putLong("time_down", 45 * 60 * 1000L)
                app.startService(Intent(app, TunnelService::class.java))
            }
            ConnectionState.Stopping -> app.sendBroadcast(Intent("com.github.shadowsocks.CLOSE").setPackage(app.packageName))
            else -> {}
        }
    }

    /** TimeoutTask runs every second from Connected until Stopped or the close broadcast. */
    @JvmStatic
    @Synchronized
    fun onState(state: ConnectionState) {
        if (state == ConnectionState.Connected && timer == null) {
            timer = Timer().apply { schedule(TimeoutTask(), 0L, 1000L) }
            val filter = IntentFilter("com.github.shadowsocks.CLOSE")
            if (Build.VERSION.SDK_INT >= 33) AppEnv.app.registerReceiver(closed, filter, Context.RECEIVER_NOT_EXPORTED)
            else AppEnv.app.registerReceiver(closed, filter)
        } else if (state == ConnectionState.Stopped && timer != null) {
            timer?.cancel()
            timer = null
            AppEnv.app.unregisterReceiver(closed)
        }
    }
}
