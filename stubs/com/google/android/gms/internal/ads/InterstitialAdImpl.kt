// Stand-in for the ads SDK's loaded ad: showing it reports shown, then (on the main thread) dismissed.
package com.google.android.gms.internal.ads

import adsapi.AdCallbackAdapter
import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialAdImpl(val unitId: String) : InterstitialAd() {
    class Remote {
        var callback: AdCallbackAdapter? = null
            private set

        fun setCallback(x: AdCallbackAdapter?) {
            callback = x
        }
    }

    @JvmField
    val remote = Remote()

    override fun show(activity: Activity) {
        val callback = remote.callback
        callback?.onShowed()
        // Dismisses at once; a real interstitial waits for the user to close it.
        Handler(Looper.getMainLooper()).post { callback?.onDismissed() }
    }
}
