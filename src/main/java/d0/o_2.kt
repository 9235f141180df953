package d0

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.os.Build

/** A notification builder: u holds the icon and flags, k the text, g the content intent, h the priority. */
class o_2(private val context: Context, private val channelId: String) {
    @JvmField val u = Notification()
    @JvmField var k: CharSequence? = null
    @JvmField var g: Any? = null
    @JvmField var h = 0
    private var title: CharSequence? = null

    fun d(title: CharSequence?) = apply { this.title = c(title) }

    fun e(flag: Int) {
        u.flags = u.flags or flag
    }

    @Suppress("DEPRECATION")
    fun a(): Notification = (if (Build.VERSION.SDK_INT >= 26) Notification.Builder(context, channelId) else Notification.Builder(context))
        .setSmallIcon(u.icon)
        .setContentTitle(title)
        .setContentText(k)
        .setContentIntent(g as PendingIntent?)
        .setPriority(h)
        .build()
        .also { it.flags = it.flags or u.flags }

    companion object {
        private const val MAX_LENGTH = 5 * 1024

        /** Cuts a text to the length a notification keeps. */
        @JvmStatic
        fun c(text: CharSequence?) = if (text != null && text.length > MAX_LENGTH) text.subSequence(0, MAX_LENGTH) else text
    }
}
