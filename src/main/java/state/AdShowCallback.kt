/*
 * Records a loaded interstitial in AdState and clears the loading flag on both success and
 * failure. The loader is asked to show the ad only while the wait activity is not finishing, so an
 * ad that loads after the activity closes stays cached.
 */
package state

import ads.AdLoader
import ads.AdState
import adsapi.LoadCallback
import com.belreza.proyt.app.android.view.WaitActivity
import com.google.android.gms.ads.interstitial.InterstitialAd

/** Caches a loaded ad and readies it while its wait screen is still open; a failed load only ends. */
class AdShowCallback(val kind: Int, private val activity: WaitActivity, private val loader: AdLoader) : LoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        AdState.ad = ad
        AdState.loading = false
        if (!activity.isFinishing) loader.show()
    }

    override fun onAdFailedToLoad(message: String) {
        AdState.loading = false
    }
}
