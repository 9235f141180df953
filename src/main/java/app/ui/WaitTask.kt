package app.ui

import adlog.AdLog
import ads.AdState
import adsapi.AdCallbackAdapter
import android.os.RemoteException
import com.google.android.gms.internal.ads.InterstitialAdImpl
import com.belreza.proyt.app.android.view.WaitActivity
import core.AppFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import store.AdCallback

class WaitTask(private val activity: WaitActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var retries = 0
        // Polls once a second until the job stops or the retry limit is reached
        while (true) {
            val job = scope.coroutineContext[Job]
            // Without AdState.loading this breaks on the third pass, after two one-second waits; with it
            // set, retries rises by two per pass from 3 and reaches 12 on the seventh pass, after
            // six waits.
            if ((job != null && !job.isActive) || (++retries >= 3 && (!AdState.loading || ++retries >= 12))) break
            delay(1000L)
        }
        if (!AdState.showing) {
            val ad = AdState.ad
            if (ad == null) {
                AppFlow.proceed()
            } else {
                val callback = AdCallback()
                val nativeAd = ad as InterstitialAdImpl
                try {
                    // Set before show so the ad's events reach the callback; a remote failure is
                    // only logged and show still runs.
                    nativeAd.remote.setCallback(AdCallbackAdapter(callback))
                } catch (e: RemoteException) {
                    AdLog.error("#007 Could not call remote method.", e)
                }
                AdState.ad?.show(activity)
            }
        }
    }
}
