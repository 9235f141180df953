// Stand-in for the ads SDK's callback types.
package adsapi

import com.google.android.gms.ads.interstitial.InterstitialAd

abstract class LoadCallback {
    abstract fun onAdLoaded(ad: InterstitialAd)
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
