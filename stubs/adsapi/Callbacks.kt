// Stand-in for the ads SDK's callback types.
package adsapi

import j5.a_2

abstract class LoadCallback {
    abstract fun onAdLoaded(ad: a_2)
    abstract fun onAdFailedToLoad(message: String)
}

abstract class FullScreenCallback {
    abstract fun onAdShowed()
    abstract fun onAdDismissed()
}

/** Hands an ad's reports on to the app's full-screen callback. */
class AdCallbackAdapter(private val callback: FullScreenCallback) {
    fun onShowed() = callback.onAdShowed()
    fun onDismissed() = callback.onAdDismissed()
}
