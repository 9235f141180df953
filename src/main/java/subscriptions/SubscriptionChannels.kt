/*
 * Builds, without registering, the channel under SubscriptionService's id at low importance,
 * through ChannelFactory.channel.
 */
package subscriptions

import android.app.NotificationManager
import com.github.shadowsocks.subscription.SubscriptionService
import notification.ChannelFactory

object SubscriptionChannels {
    fun create(name: CharSequence) = ChannelFactory.channel(SubscriptionService.NOTIFICATION_CHANNEL, name, NotificationManager.IMPORTANCE_LOW)
}
