/*
 * Routes service callbacks by kind. Kind 0 casts payload to ServiceHolder and replays duration,
 * state and traffic events to its listener on the main dispatcher. Any other kind casts payload to
 * NotificationHolder and turns traffic stats into the foreground notification's text. The payload
 * type must match kind, or the cast throws ClassCastException.
 */
package app.vpn.callback

import android.text.format.Formatter
import com.belreza.proyt.app.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import notification.NotificationHolder

class TrafficCallback(
    val kind: Int,
    val payload: Any?
) : ServiceBase() {

    override fun onDuration(duration: Long) {
        when (kind) {
            0 -> {
                val holder = payload as ServiceHolder
                // The listener is read once here: if it is null the event is dropped, and
                // otherwise the coroutine calls the instance present when the callback arrived.
                val listener = holder.listener
                if (listener != null) {
                    // Main.immediate runs the call inline when already on the main thread and
                    // dispatches to it otherwise.
                    GlobalScope.launch(Dispatchers.Main.immediate) {
                        listener.onDuration(duration)
                    }
                }
            }
        }
    }

    override fun onStateChanged(state: Int, errorCode: String?, message: String?) {
        when (kind) {
            0 -> {
                val holder = payload as ServiceHolder
                val listener = holder.listener
                if (listener != null) {
                    GlobalScope.launch(Dispatchers.Main.immediate) {
                        listener.onStateChanged(state, errorCode, message)
                    }
                }
            }
        }
    }

    override fun onTrafficStats(txd: Long, stats: TrafficStats) {
        when (kind) {
            0 -> {
                val holder = payload as ServiceHolder
                val listener = holder.listener
                if (listener != null) {
                    GlobalScope.launch(Dispatchers.Main.immediate) {
                        listener.onTrafficStats(txd, stats)
                    }
                }
            }

            else -> {
                // Only txd 0 refreshes the notification; for example, txd 1 leaves it unchanged.
                if (txd == 0L) {
                    val holder = payload as NotificationHolder
                    val builder = holder.builder
                    val ctx = holder.service

                    val uploadSpeed = Formatter.formatFileSize(ctx, stats.txRate)
                    val downloadSpeed = Formatter.formatFileSize(ctx, stats.rxRate)

                    val trafficTx = ctx.getString(R.string.speed, uploadSpeed)
                    val trafficRx = ctx.getString(R.string.speed, downloadSpeed)

                    val text = ctx.getString(R.string.traffic, trafficTx, trafficRx)
                    builder.setContentText(text)
                    // Posting again with the same id 1 replaces the text of the notification
                    // already shown.
                    holder.service.startForeground(1, builder.build())
                }
            }
        }
    }
}
