// Stand-in for the tunnel engine's subscription service: NOTIFICATION_CHANNEL is its notification channel's id.
package com.github.shadowsocks.subscription

object SubscriptionService {
    const val NOTIFICATION_CHANNEL = "service-subscription"
}
