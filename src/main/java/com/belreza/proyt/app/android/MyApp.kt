/*
 * Sets up shared state when the process starts and refreshes remote config each time the observed
 * lifecycle reaches ON_START. onCreate records the app in AppEnv and migrates stored data and the
 * user rule file. It also recopies bundled acl assets after app updates, registers notification
 * channels on API 26 and later, and builds AppState.servers. onStateChanged creates the shared
 * analytics instance on first use, logs an event, then chains cache load, fetch and activation.
 */
package com.belreza.proyt.app.android

import acl.AclRules
import analytics.AnalyticsHolder
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.datastore.CallbackLambda
import app.datastore.ProcessCheck
import boot.DirectBoot
import firebase.FirebaseApp
import cloud.CloudCallbacks
import com.github.shadowsocks.subscription.SubscriptionService
import com.google.firebase.analytics.FirebaseAnalytics
import com.belreza.proyt.app.android.view.MainActivity
import core.AppEnv
import exec.DirectExecutor
import fetch.FetchHandler
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import listeners.SuccessAdapter
import model.ServerItem
import notification.ChannelFactory
import remote.ActivateStep
import remote.ConfigComponent
import settings.SettingsStore
import sorting.ServerOrder
import steps.FetchStep
import app.vpn.timer.AppState
import subscriptions.SubscriptionChannels
import tasks.MainExecutor

class MyApp : Application(), LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            if (AnalyticsHolder.analytics == null) {
                // The null check is repeated inside the lock so that two threads that both pass
                // the outer check do not each create an instance.
                synchronized(AnalyticsHolder.lock) {
                    if (AnalyticsHolder.analytics == null) {
                        val app = FirebaseApp.getInstance()
                        app.checkNotDeleted()
                        AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.applicationContext)
                    }
                }
            }
            val analytics = AnalyticsHolder.analytics!!
            analytics.logEvent("fire_req", Bundle())
            val remoteSettings = FirebaseApp.getInstance().component(ConfigComponent::class.java).defaultConfig()
            val fetchHandler = remoteSettings.fetchHandler
            val metadata = fetchHandler.metadata
            val interval = metadata.prefs.getLong("minimum_fetch_interval_in_seconds", FetchHandler.defaultIntervalSeconds)
            // Copies the custom headers so that adding the fetch-type header leaves the handler's
            // own map unchanged.
            val headers = HashMap(fetchHandler.customHeaders)
            headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
            val cached = fetchHandler.cache.load()
            // The fetch step receives the cached result and runs on the fetch handler's executor;
            // activation is chained after it, so config is only activated once fetching finishes.
            val fetched = cached.continueWith(fetchHandler.executor, FetchStep(fetchHandler, interval, headers))
                .thenTask(DirectExecutor.INSTANCE, CloudCallbacks(16))
            val activated = fetched.thenTask(remoteSettings.executor, ActivateStep(remoteSettings))
            val mainExecutor = MainExecutor.instance
            activated.addSuccessListener(mainExecutor, SuccessAdapter(CallbackLambda(5, remoteSettings)))
            activated.addFailureListener(mainExecutor, CloudCallbacks(18))
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first because later steps, such as reading the channel labels, go through
        // AppEnv.app.
        AppEnv.app = this
        AppEnv.mainLauncher = CallbackLambda(2, MainActivity::class)
        AppEnv.deviceStorage.moveDatabaseFrom(this, "config.db")
        AclRules.pattern
        // Moves the user rules file from its old location
        val acl = File(noBackupFilesDir, "custom-rules-user" + ".acl")
        // The old file is deleted only after the text is written, so an exception while writing
        // leaves it in place for the next start.
        if (acl.canRead()) {
            AclRules.file("custom-rules-user").writeText(acl.readText())
            acl.delete()
        }
        System.setProperty("kotlinx.coroutines.debug", "on")
        // Flushes only when direct-boot support is on and the user has already unlocked the
        // device.
        if (SettingsStore.isDirectBootAware && AppEnv.userManager.value.isUserUnlocked) DirectBoot.flush()
        // Copies the bundled acl files again after each app update
        if (SettingsStore.store.getLong("assetUpdateTime", -1L) != AppEnv.packageInfo.value.lastUpdateTime) {
            val assets = assets
            try {
                // An IOException stops the loop at the file that failed, yet the timestamp below
                // is still saved, so the remaining files are not retried until the next update.
                for (file in assets.list("acl")!!) {
                    assets.open("acl/$file").use { input ->
                        FileOutputStream(File(AppEnv.deviceStorage.noBackupFilesDir, file)).use { output ->
                            input.copyTo(output)
                        }
                    }
                }
            } catch (e: IOException) {
                // copy failures are ignored
            }
            SettingsStore.store.putLong("assetUpdateTime", AppEnv.packageInfo.value.lastUpdateTime)
        }
        val sdk = Build.VERSION.SDK_INT
        // The VPN channel uses minimum importance from API 28 and low importance on API 26 and 27.
        if (sdk >= 26) {
            val manager = AppEnv.notificationManager
            ChannelFactory.prepare()
            val vpn = ChannelFactory.vpn(
                AppEnv.app.getText(R.string.service_vpn),
                if (sdk >= 28) NotificationManager.IMPORTANCE_MIN else NotificationManager.IMPORTANCE_LOW
            )
            ChannelFactory.prepare()
            val proxy = ChannelFactory.proxy(AppEnv.app.getText(R.string.service_proxy))
            ChannelFactory.prepare()
            val transproxy = ChannelFactory.transproxy(AppEnv.app.getText(R.string.service_transproxy))
            SubscriptionService.NOTIFICATION_CHANNEL
            ChannelFactory.prepare()
            val subscription = SubscriptionChannels.create(AppEnv.app.getText(R.string.service_subscription))
            manager.createNotificationChannels(listOf(vpn, proxy, transproxy, subscription))
            ChannelFactory.finish(AppEnv.notificationManager)
        }
        val context = applicationContext
        val servers = AppState.servers
        // Each region adds a fixed offset to the array index, so the second uk name gets id 21 and
        // the first us name gets id 30.
        context.resources.getStringArray(R.array.ca).forEachIndexed { index, name ->
            servers.add(ServerItem(name, index + 10, R.mipmap.ca))
        }
        context.resources.getStringArray(R.array.uk).forEachIndexed { index, name ->
            servers.add(ServerItem(name, index + 20, R.mipmap.uk))
        }
        context.resources.getStringArray(R.array.us).forEachIndexed { index, name ->
            servers.add(ServerItem(name, index + 30, R.mipmap.us))
        }
        servers.sortWith(ServerOrder(5))
        // Inserted after sorting so that the fastest-servers entry, with id 0, stays first.
        servers.add(0, ServerItem(context.getString(R.string.fastest_servers), 0, R.mipmap.ic_server))
        val processCheck = ProcessCheck(13, this)
        val activityManager = getSystemService("activity") as ActivityManager
        // check is called for each running process entry whose pid equals this process's pid.
        for (info in activityManager.runningAppProcesses) {
            if (info.pid == Process.myPid()) processCheck.check()
        }
    }
}
