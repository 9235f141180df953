/*
 * Robolectric tests of application start-up and remote-config fetching. onCreate must move the
 * user's custom rules out of noBackupFilesDir and copy bypass-lan.acl only when the stored update
 * time differs from the package's. It must also leave exactly four notification channels and fill
 * the server list. Bringing the process to the foreground fetches config through
 * FetchHandler.server, honours the minimum fetch interval, and stores fetched values under their
 * keys in SettingsStore.
 */
package app

import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.vpn.timer.AppState
import acl.AclRules
import com.belreza.proyt.app.android.MyApp
import com.belreza.proyt.app.android.view.MainActivity
import core.AppEnv
import fetch.FetchHandler
import firebase.FirebaseApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import remote.ConfigComponent
import settings.SettingsStore
import java.io.File
import java.util.concurrent.ExecutorService

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication() as MyApp
    private val copied get() = File(AppEnv.deviceStorage.noBackupFilesDir, "bypass-lan.acl")

    /**
     * Reads the raw stored map, because getLong cannot return a String value.
     */
    private fun spirit() = runBlocking { SettingsStore.store.dataStore.data.first() as Map<*, *> }["spirit"]

    /**
     * Calls the app's lifecycle callback directly with ON_START, without moving the process
     * lifecycle itself.
     */
    private fun foreground() = app.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START)

    /** Lets a fetch that began when this app registered, with no server, end first. */
    @Before
    fun drainStartUpFetch() {
        val config = FirebaseApp.getInstance().component(ConfigComponent::class.java).defaultConfig()
        // An empty task submitted and awaited with get() completes only once the executor reaches
        // it, so fetch work queued earlier on a sequential executor has already run.
        for (executor in listOf(config.fetchHandler.executor, config.executor)) (executor as ExecutorService).submit {}.get()
        // The main looper then runs callbacks posted by that fetch, before events and logs are
        // cleared, so each test sees only its own.
        shadowOf(Looper.getMainLooper()).idle()
        clearEvents()
        ShadowLog.clear()
    }

    @After
    fun noServer() {
        // Leaves later fetches without a server, which the failure test relies on.
        FetchHandler.server = null
    }

    @Test
    fun createSetsUpTheApp() {
        File(app.noBackupFilesDir, "custom-rules-user.acl").writeText("[proxy_all]")
        // -1 differs from the package's lastUpdateTime, so onCreate must copy the assets and then
        // record the real time.
        SettingsStore.store.putLong("assetUpdateTime", -1L)
        AppState.servers.clear()
        app.onCreate()
        val intent = shadowOf(AppEnv.mainLauncher.invoke(app) as PendingIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The rules file is moved, not copied: it is gone from noBackupFilesDir and present with
        // the same text under AclRules' directory.
        assertFalse(File(app.noBackupFilesDir, "custom-rules-user.acl").exists())
        assertEquals("[proxy_all]", AclRules.file("custom-rules-user").readText())
        assertNotEquals(app.noBackupFilesDir, AclRules.file("custom-rules-user").parentFile)
        assertTrue(copied.exists())
        assertEquals(AppEnv.packageInfo.value.lastUpdateTime, SettingsStore.store.getLong("assetUpdateTime", -1L))
        val manager = app.getSystemService(NotificationManager::class.java)!!
        assertEquals(NotificationManager.IMPORTANCE_MIN, manager.getNotificationChannel("service-vpn").importance)
        assertEquals(
            setOf("service-vpn", "service-proxy", "service-transproxy", "service-subscription"),
            manager.notificationChannels.map { it.id }.toSet()
        )
        assertEquals(
            listOf("Fastest servers", "Dallas", "London", "Los Angeles", "Manchester", "Montreal", "New York", "Toronto", "Vancouver"),
            AppState.servers.map { it.text }
        )
        // Ids pair with names by position, for example Dallas 32 and Vancouver 12; after Fastest
        // servers the names run alphabetically.
        assertEquals(listOf(0, 32, 20, 31, 21, 11, 30, 10, 12), AppState.servers.map { it.id })
    }

    @Test
    fun assetsAreCopiedAgainOnlyAfterAnUpdate() {
        // While the stored time matches, a deleted copy is not restored. Changing the stored time
        // to 12345 makes the next onCreate copy again.
        copied.delete()
        app.onCreate()
        assertFalse(copied.exists())
        SettingsStore.store.putLong("assetUpdateTime", 12345L)
        app.onCreate()
        assertTrue(copied.exists())
    }

    @Test
    fun foregroundFetchesAndActivatesRemoteConfig() {
        var headers: Map<String, String>? = null
        FetchHandler.server = { headers = it; mapOf("spirit" to "blue") }
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // Stopping and then starting the real process lifecycle lets its observers see a fresh
        // foreground.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // Waits until every fire_req logged has a matching fire_suc.
        awaitMain { events().count { it == "fire_suc" } == events().count { it == "fire_req" } }
        assertEquals("fire_req", events().first())
        assertEquals("BASE/1", headers!!["X-Firebase-RC-Fetch-Type"])
        assertEquals("blue", spirit())
    }

    @Test
    fun fetchHonoursTheMinimumIntervalElseTheDefault() {
        var fetches = 0
        FetchHandler.server = { fetches++; mapOf("spirit" to "v$fetches") }
        // Each of two foregrounds logs a success, but only the first reaches the server, so
        // fetches stays 1.
        repeat(2) { foreground(); awaitMain { events().count { it == "fire_suc" } == it + 1 } }
        assertEquals(1, fetches)
        // A zero interval in the frc_metadata preferences lets the third foreground fetch again,
        // so fetches becomes 2 and spirit v2.
        app.getSharedPreferences("frc_metadata", 0).edit().putLong("minimum_fetch_interval_in_seconds", 0L).commit()
        foreground()
        awaitMain { events().count { it == "fire_suc" } == 3 }
        assertEquals(2, fetches)
        assertEquals("v2", spirit())
    }

    @Test
    fun failedFetchReachesTheFailureListenerAndStoresNothing() {
        SettingsStore.store.putString("spirit", "kept")
        foreground()
        // With no server the fetch fails. The wait ends on a RemoteConfig warning, and the stored
        // value stays "kept".
        awaitMain { ShadowLog.getLogsForTag("RemoteConfig").any { it.type == Log.WARN } }
        assertEquals("kept", spirit())
    }
}
