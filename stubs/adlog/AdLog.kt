// Stand-in for the ads SDK's log.
package adlog

import android.util.Log

object AdLog {
    @JvmStatic
    fun error(message: String, throwable: Throwable) {
        Log.e("Ads", message, throwable)
    }
}
