package notification

import android.app.Service
import d0.o_2

/** A service's foreground notification and its builder. */
class NotificationHolder(@JvmField val service: Service, @JvmField val builder: o_2)
