/*
 * Attaches the app's callback to the cached interstitial before it is shown; nothing is shown
 * here.
 */
package ads

import adlog.AdLog
import adsapi.AdCallbackAdapter
import android.os.RemoteException
import com.google.android.gms.internal.ads.InterstitialAdImpl
import store.AdCallback

object AdLoader {
    /**
     * Readies the cached ad for the wait screen: its shown and dismissed reports go to the app's
     * callback. Showing it takes an activity, which the wait task has.
     */
    fun show() {
        // Does nothing when no ad is cached or when the cached ad is not this implementation type.
        val ad = AdState.ad as? InterstitialAdImpl ?: return
        try {
            ad.remote.setCallback(AdCallbackAdapter(AdCallback()))
        } catch (e: RemoteException) {
            // The failure is only logged, so show() returns normally.
            AdLog.error("#007 Could not call remote method.", e)
        }
    }
}
