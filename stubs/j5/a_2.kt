// Stand-in for the ads SDK's full-screen ad: a load delivers a stand-in ad on the main thread.
package j5

import adsapi.LoadCallback
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.internal.ads.nk
import z4.f_2

abstract class a_2 {
    abstract fun show(activity: Activity)

    companion object {
        @JvmStatic
        fun a(context: Context, unitId: String, request: f_2, callback: LoadCallback) {
            Handler(Looper.getMainLooper()).post { callback.onAdLoaded(nk(unitId)) }
        }
    }
}
