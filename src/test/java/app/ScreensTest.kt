/*
 * Screen-level tests under Robolectric: each builds an activity, clicks its bound views and
 * follows the intents and results it hands on, as Robolectric starts no activity itself. Tests set
 * the shared AppState directly and compare the recorded analytics event names in order.
 */
package app

import android.app.Activity
import android.content.Intent
import android.view.View
import app.vpn.timer.AppState
import com.belreza.proyt.app.android.R
import com.belreza.proyt.app.android.view.MainActivity
import com.belreza.proyt.app.android.view.ServerActivity
import com.belreza.proyt.app.android.view.SetActivity
import com.belreza.proyt.app.android.view.SpiritActivity
import com.belreza.proyt.app.android.view.StatusActivity
import connection.ConnectionState
import core.AppFlow
import databinding.MainBinding
import databinding.ServerBinding
import databinding.SetBinding
import databinding.SpiritBinding
import databinding.StatusBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import settings.SettingsStore

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun idleState() {
        // Reset before each test so no earlier test's connection, selection or events leak in.
        AppState.connectionState = ConnectionState.Idle
        AppState.selectedId = 0
        clearEvents()
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The stored countdown in ms; 45 * 60_000 = 2,700,000 is the default when nothing is stored.
     */
    private fun timeDown() = SettingsStore.store.getLong("time_down", 45 * 60_000L)

    @Test
    fun splashFollowsTheAnimatorPausesWithTheActivityThenOpensMain() {
        // With the choreographer paused, animation frames follow the looper clock that idle
        // advances.
        ShadowChoreographer.setPaused(true)
        val splash = Robolectric.buildActivity(SpiritActivity::class.java).setup()
        val animator = splash.get().animator
        val bar = (splash.get().binding() as SpiritBinding).bar
        assertEquals(2800L, animator.duration)
        // 6 × 300 = 1800 ms of the 2800 ms run, so the bar is partway.
        repeat(6) { idle(300) }
        assertTrue(bar.progress in 1..99)
        assertEquals(animator.animatedValue, bar.progress)
        splash.pause()
        val paused = bar.progress
        // 3000 ms more while paused leaves the bar and the activity unchanged, so the animator
        // pauses with the activity.
        repeat(10) { idle(300) }
        assertEquals(paused, bar.progress)
        assertFalse(splash.get().isFinishing)
        splash.resume()
        // The remaining time fits in these 3000 ms, so the bar reaches 100 and MainActivity is
        // started.
        repeat(10) { idle(300) }
        assertEquals(100, bar.progress)
        assertTrue(splash.get().isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun pickedServerIsShownAndGoesOnToConnect() {
        val main = main()
        (main.binding() as MainBinding).btnServer.performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(ServerActivity::class.java.name, pick.intent.component!!.className)
        val list = Robolectric.buildActivity(ServerActivity::class.java, pick.intent).setup().get()
        val rows = (list.binding() as ServerBinding).rvServers
        // A RecyclerView creates row holders only once measured and laid out; 5000 px tall leaves
        // room for row 2.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 5000)
        assertEquals(AppState.servers.size, rows.adapter!!.itemCount)
        val row = rows.findViewHolderForAdapterPosition(2)!!.itemView
        row.performClick()
        assertEquals(AppState.servers[2].id, AppState.selectedId)
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        assertTrue(list.isFinishing)
        // Robolectric does not deliver the result on its own, so it is handed to main here.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, null)
        assertEquals(AppState.servers[2].text, (main.binding() as MainBinding).tvTip.text)
        assertEquals(listOf("home_dis", "clk_con"), events())
        // After the pick, main starts one more activity for a result, with an implicit intent.
        assertEquals(null, shadowOf(main).nextStartedActivityForResult.intent.component)
    }

    @Test
    fun backFromTheServerListChangesNothing() {
        val main = main()
        (main.binding() as MainBinding).btnServer.performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        val list = Robolectric.buildActivity(ServerActivity::class.java, pick.intent).setup().get()
        (list.binding() as ServerBinding).btnBack.performClick()
        assertTrue(list.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).resultCode)
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Fastest servers", (main.binding() as MainBinding).tvTip.text)
        // No clk_con here: a cancelled pick records only home_dis.
        assertEquals(listOf("home_dis"), events())
    }

    @Test
    fun settingsOpenFromMainAndShowTheLinks() {
        val main = main()
        (main.binding() as MainBinding).btnSetting.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SetActivity::class.java.name, intent.component!!.className)
        val set = Robolectric.buildActivity(SetActivity::class.java, intent).setup().get()
        val views = set.binding() as SetBinding
        // Each button must open its link as an ACTION_VIEW intent.
        for ((button, link) in listOf(views.btnPrivacy to R.string.link_policy, views.btnShare to R.string.link_app_detail)) {
            button.performClick()
            val opened = shadowOf(set).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(app.getString(link), opened.dataString)
        }
        views.btnBack.performClick()
        assertTrue(set.isFinishing)
    }

    @Test
    fun addTimeExtendsThisSessionOnlyFromMainAndStatus() {
        // Read first, as the stored value may not be the default when the test starts.
        val before = timeDown()
        val main = main()
        // Setting the live data while main is running shows btnAdd; StatusActivity is built later,
        // after the plain field is set.
        AppState.connectionLiveData.value = ConnectionState.Connected
        val add = (main.binding() as MainBinding).btnAdd
        assertEquals(View.VISIBLE, add.visibility)
        add.performClick()
        assertEquals(before + 45 * 60_000L, timeDown())
        AppState.connectionState = ConnectionState.Connected
        val status = Robolectric.buildActivity(StatusActivity::class.java).setup().get()
        (status.binding() as StatusBinding).btnAdd.performClick()
        assertEquals(before + 90 * 60_000L, timeDown())
        AppState.connectionLiveData.value = ConnectionState.Connecting
        // Moving on from Connecting resets time_down to 45 minutes, so the added 90 minutes held
        // for this session only.
        AppFlow.proceed()
        assertEquals(45 * 60_000L, timeDown())
        assertEquals(listOf("home_dis", "index_clk_time", "con_result", "suc_clk_time"), events())
    }
}
