// Stand-in for the remote-config SDK's component: one config manager for the app.
package remote

import app.remote.RemoteConfigManager
import firebase.FirebaseApp

class ConfigComponent(private val app: FirebaseApp) {
    private val manager by lazy { RemoteConfigManager(app.applicationContext) }

    fun defaultConfig() = manager
}
