/*
 * proceed acts on the state held in connectionLiveData, either starting the tunnel service or
 * broadcasting a close. onState then keeps a one-second timer and a close receiver running
 * together between Connected and Stopped. The receiver feeds Stopped back into onState.
 */
package core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.vpn.timer.AppState
import app.vpn.timer.TimeoutTask
import base.BaseActivity
import connection.ConnectionState
import settings.SettingsStore
import traffic.TunnelService
import java.util.Timer

/** Where the wait screen leads, and the session timer that runs while connected. */
object AppFlow {
    const val CLOSE = "com.github.shadowsocks.CLOSE"

    private var timer: Timer? = null

    /** The close broadcast ends the timer even when no screen hears the tunnel stop. */
    private val closed = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = onState(ConnectionState.Stopped)
    }

    /** Connecting starts the tunnel; Stopping closes it. */
    @JvmStatic
    fun proceed() {
        val app = AppEnv.app
        when (AppState.connectionLiveData.value) {
            ConnectionState.Connecting -> {
                // A new session records the connect time and resets the allowance to one session,
                // which drops any time added earlier.
                SettingsStore.store.putLong("time_con", System.currentTimeMillis())
                SettingsStore.store.putLong("time_down", BaseActivity.SESSION_TIME)
                app.startService(Intent(app, TunnelService::class.java))
            }
            // setPackage limits delivery to this app's own receivers.
            ConnectionState.Stopping -> app.sendBroadcast(Intent(CLOSE).setPackage(app.packageName))
            else -> {}
        }
    }

    /** TimeoutTask runs every second from Connected until Stopped or the close broadcast. */
    @JvmStatic
    @Synchronized
    fun onState(state: ConnectionState) {
        // The null checks keep register and unregister paired. A repeated Connected starts no
        // second timer, and a Stopped with no timer skips unregisterReceiver, which throws for a
        // receiver that is not registered.
        if (state == ConnectionState.Connected && timer == null) {
            timer = Timer().apply { schedule(TimeoutTask(), 0L, 1000L) }
            onClose(AppEnv.app, closed)
        } else if (state == ConnectionState.Stopped && timer != null) {
            timer?.cancel()
            timer = null
            AppEnv.app.unregisterReceiver(closed)
        }
    }

    /** Registers a receiver, inside the app only, for the broadcast that closes the tunnel. */
    @JvmStatic
    fun onClose(context: Context, receiver: BroadcastReceiver) {
        val filter = IntentFilter(CLOSE)
        // RECEIVER_NOT_EXPORTED exists only from API 33; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else context.registerReceiver(receiver, filter)
    }
}
