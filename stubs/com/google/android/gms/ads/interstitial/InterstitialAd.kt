// Stand-in for the ads SDK's full-screen ad: a load delivers a stand-in ad on the main thread.
package com.google.android.gms.ads.interstitial

import adsapi.LoadCallback
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.internal.ads.InterstitialAdImpl

abstract class InterstitialAd {
    abstract fun show(activity: Activity)

    companion object {
        @JvmStatic
        fun load(context: Context, unitId: String, request: AdRequest, callback: LoadCallback) {
            // Always loads, unlike the ads SDK, whose load can fail.
            Handler(Looper.getMainLooper()).post { callback.onAdLoaded(InterstitialAdImpl(unitId)) }
        }
    }
}
