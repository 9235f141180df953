/*
 * Process-wide holder; app must be assigned before any other member is used, or access throws
 * UninitializedPropertyAccessException.
 */
package core

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.UserManager
import kotlin.jvm.functions.Function1

/** The running app and the system services it uses. */
object AppEnv {
    lateinit var app: Application

    /** Gives the intent that opens the main screen. */
    lateinit var mainLauncher: Function1<Context, *>

    /** Device-protected storage, readable before the user unlocks. */
    val deviceStorage: Context get() = app.createDeviceProtectedStorageContext()
    /**
     * These two are Lazy objects, not delegates: callers read .value, which computes the result
     * once and then caches it.
     */
    val userManager = lazy { app.getSystemService(UserManager::class.java)!! }
    val packageInfo = lazy { app.packageManager.getPackageInfo(app.packageName, 0)!! }
    /**
     * Looked up on every read; the !! throws if the service is missing.
     */
    val notificationManager: NotificationManager get() = app.getSystemService(NotificationManager::class.java)!!
}
