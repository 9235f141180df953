package app.vpn.timer

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import notification.ChannelFactory
import com.belreza.proyt.app.android.R
import core.AppEnv
import d0.o_2
import settings.SettingsStore
import java.util.TimerTask

class TimeoutTask : TimerTask() {

    override fun run() {
        val now = System.currentTimeMillis()

        // Remaining is allowed minus elapsed. With the 45-minute default (2,700,000 ms) and
        // time_con 10 minutes ago, 2,100,000 ms remain. A missing time_con reads as 0, so the time
        // is already up.
        val timeConectado = now - SettingsStore.store.getLong("time_con", 0L)
        val tiempoPermitido = SettingsStore.store.getLong("time_down", 45 * 60 * 1000L)
        val tiempoRestante = tiempoPermitido - timeConectado

        if (tiempoRestante <= 0L) {

            // Cierra el servicio
            AppEnv.app.sendBroadcast(
                Intent("com.github.shadowsocks.CLOSE")
                    .setPackage(AppEnv.app.packageName)
            )

            // 🔔 NOTIFICACIÓN
            AppState.servers.let {
                val notification = o_2(
                    AppEnv.app,
                    "service-vpn"
                ).apply {
                    u.icon = R.mipmap.ic_logo
                    d("Time runs out, click to get more time")
                    g = AppEnv.mainLauncher(AppEnv.app)
                    h = -1
                    e(Notification.FLAG_AUTO_CANCEL)
                }.a()

                val nm = AppEnv.app
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // From API 26 the channel must exist before notify.
                if (Build.VERSION.SDK_INT >= 26) {
                    ChannelFactory.prepare()
                    nm.createNotificationChannel(ChannelFactory.create())
                }

                // The fixed id 888 makes each repeat replace the earlier notice.
                nm.notify(888, notification)
            }

        } else {
            // Solo actualiza el contador
            AppState.timerLiveData.postValue(tiempoRestante)
        }
    }
}
