// Stand-in for the tunnel engine's VPN service. Started, it reports Connecting then Connected (again
// on each start while it runs, as for a new server), keeps a foreground notification and reports
// the app's measured traffic each interval; the close broadcast makes it report Stopping and
// Stopped and stop. It carries no traffic itself.
package traffic

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.os.Process
import androidx.core.app.NotificationCompat
import app.vpn.callback.ServiceBase
import app.vpn.callback.TrafficCallback
import app.vpn.callback.TrafficStats
import com.belreza.proyt.app.android.R
import connection.ConnectionState
import core.AppFlow
import notification.NotificationHolder

class TunnelService : Service() {
    private val listeners = LinkedHashMap<ServiceBase, Long>()
    private val handler = Handler(Looper.getMainLooper())
    private var state = ConnectionState.Idle
    private var notification: NotificationHolder? = null
    private var lastTx = 0L
    private var lastRx = 0L

    inner class Stub : Binder(), TrafficService {
        override fun startListening(callback: ServiceBase, interval: Long) {
            listeners[callback] = interval
            callback.onStateChanged(state.ordinal, null, null)
        }

        override fun stopListening(callback: ServiceBase) {
            listeners.remove(callback)
        }
    }

    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = stop()
    }

    private val measure = object : Runnable {
        override fun run() {
            val tx = sent()
            val rx = received()
            val interval = listeners.values.minOrNull() ?: 1000L
            val stats = TrafficStats((tx - lastTx) * 1000 / interval, (rx - lastRx) * 1000 / interval)
            lastTx = tx
            lastRx = rx
            for (callback in listeners.keys.toList()) callback.onTrafficStats(0, stats)
            notification?.let { TrafficCallback(1, it).onTrafficStats(0, stats) }
            handler.postDelayed(this, interval)
        }
    }

    private fun sent() = android.net.TrafficStats.getUidTxBytes(Process.myUid()).coerceAtLeast(0)

    private fun received() = android.net.TrafficStats.getUidRxBytes(Process.myUid()).coerceAtLeast(0)

    override fun onBind(intent: Intent) = Stub()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (state == ConnectionState.Idle || state == ConnectionState.Stopped) {
            AppFlow.onClose(this, closeReceiver)
            val builder = NotificationCompat.Builder(this, "service-vpn").apply {
                setSmallIcon(R.mipmap.ic_logo)
                setContentTitle(getString(R.string.app_name))
            }
            notification = NotificationHolder(this, builder)
            startForeground(1, builder.build())
            lastTx = sent()
            lastRx = received()
            handler.post(measure)
        }
        report(ConnectionState.Connecting)
        report(ConnectionState.Connected)
        return START_NOT_STICKY
    }

    private fun report(next: ConnectionState) {
        state = next
        for (callback in listeners.keys.toList()) callback.onStateChanged(next.ordinal, null, null)
    }

    private fun stop() {
        report(ConnectionState.Stopping)
        handler.removeCallbacks(measure)
        unregisterReceiver(closeReceiver)
        notification = null
        stopForeground(STOP_FOREGROUND_REMOVE)
        report(ConnectionState.Stopped)
        stopSelf()
    }
}
