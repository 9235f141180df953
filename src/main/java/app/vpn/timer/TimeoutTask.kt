/*
 * Runs on a Timer thread to enforce a session time limit taken from stored settings. The remaining
 * time is the allowance time_down minus the time elapsed since time_con. While time remains, it
 * publishes the remaining milliseconds to AppState.timerLiveData. Once nothing remains, it
 * broadcasts AppFlow.CLOSE within this app and posts an expiry notification.
 */
package app.vpn.timer

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import base.BaseActivity
import notification.ChannelFactory
import com.belreza.proyt.app.android.R
import core.AppEnv
import core.AppFlow
import settings.SettingsStore
import java.util.TimerTask

class TimeoutTask : TimerTask() {

    override fun run() {
        val now = System.currentTimeMillis()

        val timeConectado = now - SettingsStore.store.getLong("time_con", 0L)
        val tiempoPermitido = SettingsStore.store.getLong("time_down", BaseActivity.SESSION_TIME)
        // For example, time_con set 600000 ms ago with time_down 900000 leaves 300000. A missing
        // time_con defaults to 0, so elapsed becomes the whole epoch time.
        val tiempoRestante = tiempoPermitido - timeConectado

        if (tiempoRestante <= 0L) {

            // Cierra el servicio
            AppEnv.app.sendBroadcast(
                Intent(AppFlow.CLOSE)
                    .setPackage(AppEnv.app.packageName)
            )

            // 🔔 NOTIFICACIÓN
            AppState.servers.let {
                val notification = NotificationCompat.Builder(
                    AppEnv.app,
                    "service-vpn"
                ).apply {
                    setSmallIcon(R.mipmap.ic_logo)
                    setContentTitle("Time runs out, click to get more time")
                    setContentIntent(AppEnv.mainLauncher(AppEnv.app) as PendingIntent?)
                    priority = NotificationCompat.PRIORITY_LOW
                    setAutoCancel(true)
                }.build()

                val nm = AppEnv.app
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // From API 26 on, the channel is registered before notify is called.
                if (Build.VERSION.SDK_INT >= 26) {
                    ChannelFactory.prepare()
                    nm.createNotificationChannel(ChannelFactory.create())
                }

                // The fixed id 888 makes repeated expiries replace one notification instead of
                // stacking new ones.
                nm.notify(888, notification)
            }

        } else {
            // Solo actualiza el contador
            AppState.timerLiveData.postValue(tiempoRestante)
        }
    }
}
