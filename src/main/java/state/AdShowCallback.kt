package state

import adsapi.LoadCallback
import ads.AdLoader
import com.belreza.proyt.app.android.view.WaitActivity
import com.google.android.gms.internal.measurement.n4_2
import j5.a_2

/** Caches a loaded ad and readies it while its wait screen is still open; a failed load only ends. */
class AdShowCallback(val kind: Int, private val activity: WaitActivity, private val loader: AdLoader) : LoadCallback() {
    override fun onAdLoaded(ad: a_2) {
        n4_2.b = ad
        n4_2.c = false
        if (!activity.isFinishing) loader.show()
    }

    override fun onAdFailedToLoad(message: String) {
        n4_2.c = false
    }
}
