/*
 * Builds NotificationChannel objects for the tunnel, proxy and transparent-proxy services, and
 * deletes channels that are no longer listed. Nothing here registers a channel, so callers must
 * hand the results to NotificationManager themselves. prepare throws IllegalStateException below
 * API 26.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.belreza.proyt.app.android.R
import com.github.shadowsocks.subscription.SubscriptionService
import core.AppEnv

/** Makes the app's notification channels. */
object ChannelFactory {
    /**
     * The getter builds a fresh set on every read. It must name every channel id the app creates,
     * because finish deletes any channel whose id is not in it.
     */
    private val ids get() = setOf("service-vpn", "service-proxy", "service-transproxy", SubscriptionService.NOTIFICATION_CHANNEL)

    /** Channels need API 26. */
    @JvmStatic
    fun prepare() = check(Build.VERSION.SDK_INT >= 26) { "Notification channels need API 26" }

    fun channel(id: String, name: CharSequence, importance: Int) = NotificationChannel(id, name, importance)

    fun vpn(name: CharSequence, importance: Int) = channel("service-vpn", name, importance)

    /**
     * proxy and transproxy fix the importance at LOW; only vpn takes it from the caller.
     */
    fun proxy(name: CharSequence) = channel("service-proxy", name, NotificationManager.IMPORTANCE_LOW)

    fun transproxy(name: CharSequence) = channel("service-transproxy", name, NotificationManager.IMPORTANCE_LOW)

    /** The VPN channel, as the app made it at start. */
    fun create() = vpn(
        AppEnv.app.getText(R.string.service_vpn),
        if (Build.VERSION.SDK_INT >= 28) NotificationManager.IMPORTANCE_MIN else NotificationManager.IMPORTANCE_LOW
    )

    /** Deletes channels of the app's that none of its services use any more. */
    fun finish(manager: NotificationManager) {
        for (channel in manager.notificationChannels) {
            if (channel.id !in ids) manager.deleteNotificationChannel(channel.id)
        }
    }
}
