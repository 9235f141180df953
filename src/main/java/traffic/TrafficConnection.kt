/*
 * bind records the listener and binds TunnelService with BIND_AUTO_CREATE. When the binder arrives
 * it is kept as service, and callback is subscribed if listenInterval is positive. listenInterval
 * is read only at that moment, so it must be set before the connection completes. unbind clears
 * both service and listener.
 */
package traffic

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.vpn.callback.ServiceHolder
import app.vpn.callback.TrafficCallback

/** The bound tunnel service; once connected it listens at the recorded interval. */
class TrafficConnection : ServiceConnection, ServiceHolder {
    @JvmField val callback = TrafficCallback(0, this)
    @JvmField var service: TrafficService? = null
    @JvmField var listenInterval = 0L
    override var listener: TrafficHost? = null

    fun bind(context: Context, host: TrafficHost) {
        listener = host
        context.bindService(Intent(context, TunnelService::class.java), this, Context.BIND_AUTO_CREATE)
    }

    fun unbind(context: Context) {
        context.unbindService(this)
        service = null
        listener = null
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // A binder of any other type leaves service null and starts no listening.
        val bound = binder as? TrafficService ?: return
        service = bound
        if (listenInterval > 0) bound.startListening(callback, listenInterval)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
    }
}
