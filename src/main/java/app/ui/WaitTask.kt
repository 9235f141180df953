package app.ui

import adlog.AdLog
import adsapi.AdCallbackAdapter
import android.os.RemoteException
import com.google.android.gms.internal.ads.nk
import com.google.android.gms.internal.measurement.n4_2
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
            // Without n4_2.c this breaks on the third pass, after two one-second waits; with it
            // set, retries rises by two per pass from 3 and reaches 12 on the seventh pass, after
            // six waits.
            if ((job != null && !job.isActive) || (++retries >= 3 && (!n4_2.c || ++retries >= 12))) break
            delay(1000L)
        }
        if (!n4_2.d) {
            val ad = n4_2.b
            if (ad == null) {
                AppFlow.proceed()
            } else {
                val callback = AdCallback()
                val nativeAd = ad as nk
                try {
                    // Set before show so the ad's events reach the callback; a remote failure is
                    // only logged and show still runs.
                    nativeAd.c?.setCallback(AdCallbackAdapter(callback))
                } catch (e: RemoteException) {
                    AdLog.error("#007 Could not call remote method.", e)
                }
                n4_2.b?.show(activity)
            }
        }
    }
}
