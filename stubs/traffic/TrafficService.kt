// Stand-in for the tunnel engine's service interface, as its bound binder gives it.
package traffic

import android.os.RemoteException
import app.vpn.callback.ServiceBase

interface TrafficService {
    @Throws(RemoteException::class)
    fun startListening(callback: ServiceBase, interval: Long)

    @Throws(RemoteException::class)
    fun stopListening(callback: ServiceBase)
}
