package store

import adsapi.FullScreenCallback
import com.google.android.gms.internal.measurement.n4_2
import core.AppFlow

/** While the ad is on screen the wait waits; once it is gone, the flow goes on. */
class AdCallback : FullScreenCallback() {
    override fun onAdShowed() {
        n4_2.d = true
    }

    override fun onAdDismissed() {
        n4_2.d = false
        n4_2.b = null
        AppFlow.proceed()
    }
}
