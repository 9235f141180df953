/*
 * Mirrors the ad's visibility in AdState.showing. On dismissal the cached ad is cleared before
 * AppFlow.proceed runs, so AdState.ad is already null by then.
 */
package store

import ads.AdState
import adsapi.FullScreenCallback
import core.AppFlow

/** While the ad is on screen the wait waits; once it is gone, the flow goes on. */
class AdCallback : FullScreenCallback() {
    override fun onAdShowed() {
        AdState.showing = true
    }

    override fun onAdDismissed() {
        AdState.showing = false
        AdState.ad = null
        AppFlow.proceed()
    }
}
