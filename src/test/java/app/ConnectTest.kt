/*
 * Robolectric tests of the connect flow across MainActivity, WaitActivity and StatusActivity. They
 * cover VPN consent, the wait screen's ad handling and load timeout, tunnel start and stop,
 * switching servers, the status screen and the session countdown. TunnelService runs in a
 * Robolectric service controller whose binder answers the app's bindService, and tests drive it
 * with startCommand, with idle calls between steps. AppState and AdState are static, so each test
 * resets them first and reports Stopped afterwards.
 */
package app

import ads.AdState
import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.view.animation.RotateAnimation
import app.vpn.timer.AppState
import app.vpn.timer.TimeoutTask
import com.belreza.proyt.app.android.R
import com.belreza.proyt.app.android.view.MainActivity
import com.belreza.proyt.app.android.view.StatusActivity
import com.belreza.proyt.app.android.view.WaitActivity
import com.google.android.gms.internal.ads.InterstitialAdImpl
import connection.ConnectionState
import core.AppFlow
import databinding.MainBinding
import databinding.StatusBinding
import databinding.WaitBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast
import settings.SettingsStore
import traffic.TunnelService

@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private lateinit var tunnel: ServiceController<TunnelService>

    /** The host binds and starts the same tunnel stand-in, as Android would. */
    @Before
    fun hostTheTunnel() {
        // These objects outlive a test, so values left behind by an earlier test would leak into
        // this one.
        AppState.connectionState = ConnectionState.Idle
        AppState.connectionLiveData.value = ConnectionState.Idle
        AppState.selectedId = 0
        AdState.ad = null
        AdState.loading = false
        AdState.showing = false
        tunnel = Robolectric.buildService(TunnelService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TunnelService::class.java), tunnel.get().onBind(Intent())
        )
        clearEvents()
    }

    /**
     * Reports Stopped to AppFlow after every test, including tests that never connected.
     */
    @After
    fun stopTimer() = AppFlow.onState(ConnectionState.Stopped)

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Builds the WaitActivity from the intent that from last started, taking it off that
     * activity's queue.
     */
    private fun wait(from: Activity) =
        Robolectric.buildActivity(WaitActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()

    /** Starts the tunnel as a session that has just begun. */
    private fun startTunnel() {
        SettingsStore.store.putLong("time_con", System.currentTimeMillis())
        // Passes flags 0 and start id 1.
        tunnel.startCommand(0, 1)
    }

    /**
     * The looper is idled once so the start is processed before the test continues.
     */
    private fun connected(): MainActivity = main().also { startTunnel(); idle(0) }

    @Test
    fun mainScreenShowsServerStateTrafficAndTime() {
        val views = main().binding() as MainBinding
        // Opening main while idle logs home_dis, and the add button stays hidden until connected.
        assertEquals(listOf("home_dis"), events())
        assertEquals("Fastest servers", views.tvTip.text)
        assertEquals(R.mipmap.ic_server, shadowOf(views.ivTip.drawable).createdFromResId)
        assertEquals(View.GONE, views.btnAdd.visibility)
        startTunnel()
        // After 600 ms the screen and notification 1 show the connected state, with zero traffic
        // reading 0 B/s.
        idle(600)
        assertEquals("Disconnect", views.btnConnect.text)
        assertEquals(View.VISIBLE, views.btnAdd.visibility)
        assertEquals(app.getColor(R.color.gold_text), views.txtTime.currentTextColor)
        assertEquals("0 B/s", views.txtUp.text)
        assertTrue(notifications.getNotification(1).extras.getString("android.text")!!.contains("0 B/s"))
        // 61,000 ms shows as 00:01:01, one minute and one second.
        AppState.timerLiveData.value = 61_000L
        assertEquals("00:01:01", views.txtTime.text)
    }

    @Test
    fun connectAsksPermissionThenWaitsWithAnAdAndEndsOnStatus() {
        val main = main()
        (main.binding() as MainBinding).btnConnect.performClick()
        // The click requests VPN consent for a result. RESULT_OK parses to not refused, so the
        // state becomes Connecting and the wait screen starts.
        val ask = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, null)
        assertEquals(ConnectionState.Connecting, AppState.connectionLiveData.value)
        val wait = wait(main)
        // One idle lets an ad load while the wait icon ic_wait_1 rotates.
        idle(0)
        assertTrue(AdState.ad is InterstitialAdImpl)
        assertEquals(R.mipmap.ic_wait_1, shadowOf((wait.binding() as WaitBinding).ivWait.drawable).createdFromResId)
        assertTrue((wait.binding() as WaitBinding).ivWait.animation is RotateAnimation)
        // By 2100 ms the ad has been shown and dismissed, leaving AdState.ad null.
        idle(2100)
        assertNull(AdState.ad)
        // Starting the tunnel makes it Connected, which finishes the wait screen and opens
        // StatusActivity.
        tunnel.startCommand(0, 1)
        idle(0)
        assertEquals(ConnectionState.Connected, AppState.connectionState)
        assertTrue(wait.isFinishing)
        assertEquals(StatusActivity::class.java.name, shadowOf(wait).nextStartedActivity.component!!.className)
        assertEquals(listOf("home_dis", "clk_con"), events())
    }

    @Test
    fun refusedPermissionLogsAndChangesNothing() {
        val main = main()
        (main.binding() as MainBinding).btnConnect.performClick()
        // RESULT_CANCELED parses to refused, so con_failed is logged, a toast shows and the state
        // stays Idle.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("home_dis", "clk_con", "con_failed"), events())
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast())
        assertEquals(ConnectionState.Idle, AppState.connectionLiveData.value)
        assertNull(shadowOf(main).nextStartedActivity.component)
    }

    @Test
    fun waitWithoutAnAdProceedsAfterTheLoadTimesOut() {
        AdState.loading = true
        AppState.connectionLiveData.value = ConnectionState.Connecting
        val start = SystemClock.uptimeMillis()
        Robolectric.buildActivity(WaitActivity::class.java).setup()
        // idle gets the time left until 5.9 s after setup. Nothing has started by then, but the
        // tunnel has started by 6.1 s, so the load wait times out in between.
        idle(start + 5900 - SystemClock.uptimeMillis())
        assertNull(shadowOf(app).peekNextStartedService())
        idle(200)
        assertEquals(TunnelService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun cachedAdIsReadiedThenShownAndItsDismissalProceeds() {
        val ad = InterstitialAdImpl("cached")
        AdState.ad = ad
        AppState.connectionLiveData.value = ConnectionState.Connecting
        Robolectric.buildActivity(WaitActivity::class.java).setup()
        // Setup attaches a full-screen callback to the cached ad and holds the tunnel start until
        // the ad has been dismissed.
        assertTrue(ad.remote.callback != null)
        assertNull(shadowOf(app).peekNextStartedService())
        idle(2100)
        assertNull(AdState.ad)
        assertFalse(AdState.showing)
        assertEquals(TunnelService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun cancelGoesBackToTheTunnelsStateAndStartsNothing() {
        AppState.connectionLiveData.value = ConnectionState.Connecting
        val wait = Robolectric.buildActivity(WaitActivity::class.java).setup().get()
        (wait.binding() as WaitBinding).btnCancel.performClick()
        // Cancel logs con_failed and returns to Idle. Even 7 s later, past the roughly 6 s load
        // timeout, nothing starts.
        assertEquals(listOf("con_failed"), events())
        assertEquals(ConnectionState.Idle, AppState.connectionLiveData.value)
        assertTrue(wait.isFinishing)
        idle(7000)
        assertNull(shadowOf(app).peekNextStartedService())
        assertNull(shadowOf(wait).nextStartedActivity)
    }

    @Test
    fun disconnectClosesTheTunnel() {
        val main = connected()
        // Events from connecting are dropped, so only the disconnect's events are checked.
        clearEvents()
        (main.binding() as MainBinding).btnConnect.performClick()
        // Disconnecting passes through Stopping and a wait screen showing tip_wait_idle, then ends
        // Stopped and opens StatusActivity.
        assertEquals(ConnectionState.Stopping, AppState.connectionLiveData.value)
        val wait = wait(main)
        assertEquals(app.getString(R.string.tip_wait_idle), (wait.binding() as WaitBinding).tvTip.text)
        idle(2100)
        assertEquals(ConnectionState.Stopped, AppState.connectionState)
        assertEquals(listOf("clk_dis"), events())
        assertEquals(StatusActivity::class.java.name, shadowOf(wait).nextStartedActivity.component!!.className)
    }

    @Test
    fun pickingAnotherServerWhileConnectedReconnectsThenDisconnects() {
        val main = connected()
        val views = main.binding() as MainBinding
        views.btnServer.performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        // The pick is simulated by setting selectedId before returning RESULT_OK. The second
        // result answers the VPN consent request that follows.
        AppState.selectedId = AppState.servers[1].id
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, null)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        val wait = wait(main)
        idle(2100)
        // Start id 2: the same service instance receives a second start command, for the new
        // server.
        tunnel.startCommand(0, 2)
        idle(0)
        assertEquals(StatusActivity::class.java.name, shadowOf(wait).nextStartedActivity.component!!.className)
        assertEquals(ConnectionState.Connected, AppState.connectionLiveData.value)
        assertEquals(AppState.servers[1].text, views.tvTip.text)
        assertEquals("Disconnect", views.btnConnect.text)
        views.btnConnect.performClick()
        val end = wait(main)
        idle(2100)
        assertEquals(ConnectionState.Stopped, AppState.connectionState)
        assertEquals(StatusActivity::class.java.name, shadowOf(end).nextStartedActivity.component!!.className)
        // After the final disconnect the service has stopped itself.
        assertTrue(shadowOf(tunnel.get()).isStoppedBySelf)
    }

    @Test
    fun statusScreenShowsConnectedOrIdleVariant() {
        AppState.connectionState = ConnectionState.Connected
        var status = Robolectric.buildActivity(StatusActivity::class.java).setup().get()
        var views = status.binding() as StatusBinding
        // 3,600,000 ms is exactly one hour, 01:00:00; the connected variant shows a gold tip and
        // the add button.
        AppState.timerLiveData.value = 3_600_000L
        assertEquals("01:00:00", views.tvTime.text)
        assertEquals(app.getColor(R.color.gold_text), views.tvTip.currentTextColor)
        assertEquals(View.VISIBLE, views.btnAdd.visibility)
        AppState.connectionState = ConnectionState.Stopped
        // The stopped variant shows the session length from time_con: 125,000 ms ago gives
        // 00:02:05, the tip turns gray and add hides.
        SettingsStore.store.putLong("time_con", System.currentTimeMillis() - 125_000L)
        status = Robolectric.buildActivity(StatusActivity::class.java).setup().get()
        views = status.binding() as StatusBinding
        assertEquals("00:02:05", views.tvTime.text)
        assertEquals(app.getColor(R.color.gray_text), views.tvTip.currentTextColor)
        assertEquals(View.GONE, views.btnAdd.visibility)
        // Each variant logs its event once: con_result, then dis_result.
        assertEquals(listOf("con_result", "dis_result"), events())
        views.btnBack.performClick()
        assertTrue(status.isFinishing)
    }

    @Test
    fun sessionTimerCountsDownThenClosesOnceAndNotifies() {
        // A 45-minute limit with 10 minutes used leaves about 35 minutes, within 2 s.
        SettingsStore.store.putLong("time_down", 45 * 60_000L)
        SettingsStore.store.putLong("time_con", System.currentTimeMillis() - 10 * 60_000L)
        AppState.timerLiveData.value = 0L
        AppFlow.onState(ConnectionState.Connected)
        awaitMain { AppState.timerLiveData.value != 0L }
        assertEquals(35 * 60_000.0, (AppState.timerLiveData.value as Long).toDouble(), 2000.0)
        // Counts the CLOSE broadcasts sent so far, to show that the close fires only once.
        val closes = { shadowOf(app).broadcastIntents.count { it.action == "com.github.shadowsocks.CLOSE" } }
        assertEquals(0, closes())
        // Moving the start 46 minutes back exceeds the limit: notification 888 appears, and after
        // a further 1.5 s only one close has been sent.
        SettingsStore.store.putLong("time_con", System.currentTimeMillis() - 46 * 60_000L)
        awaitMain { notifications.getNotification(888) != null }
        idle(0)
        Thread.sleep(1500)
        idle(0)
        assertEquals(1, closes())
        val notice = notifications.getNotification(888)
        assertEquals("service-vpn", notice.channelId)
        assertEquals(MainActivity::class.java.name, shadowOf(notice.contentIntent).savedIntent.component!!.className)
        // A fresh time_con followed by Connected restarts the countdown near 45 minutes.
        SettingsStore.store.putLong("time_con", System.currentTimeMillis())
        AppFlow.onState(ConnectionState.Connected)
        awaitMain { AppState.timerLiveData.value as Long > 44 * 60_000L }
    }
}
