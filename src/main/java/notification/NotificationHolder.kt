package notification

import android.app.Service
import androidx.core.app.NotificationCompat

/** A service's foreground notification and its builder. */
class NotificationHolder(@JvmField val service: Service, @JvmField val builder: NotificationCompat.Builder)
