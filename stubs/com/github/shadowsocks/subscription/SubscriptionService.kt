// Stand-in for the tunnel engine's subscription service: x is its notification channel's id.
package com.github.shadowsocks.subscription

object SubscriptionService {
    const val x = "service-subscription"
}
