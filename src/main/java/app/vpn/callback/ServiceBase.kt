/*
 * A Binder whose three abstract methods a subclass implements; nothing is dispatched here.
 */
package app.vpn.callback

import android.os.Binder

/** What the tunnel service reports to a listener. */
abstract class ServiceBase : Binder() {
    abstract fun onDuration(duration: Long)
    abstract fun onStateChanged(state: Int, errorCode: String?, message: String?)
    abstract fun onTrafficStats(txd: Long, stats: TrafficStats)
}
