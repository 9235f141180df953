/*
 * Drives a cold start under Robolectric: the splash runs its timed progress, then the intent it
 * started is used to build MainActivity, and the test checks that the splash finished and the main
 * screen shows its default tip.
 */
package app

import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.belreza.proyt.app.android.view.MainActivity
import com.belreza.proyt.app.android.view.SpiritActivity
import databinding.MainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the app as Android does: MyApp, the process-lifecycle provider, then the launcher. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun splashGivesWayToMainScreen() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val splash = Robolectric.buildActivity(SpiritActivity::class.java).setup().get()
        // 3000 ms outlasts the splash animator's 2800 ms duration asserted in ScreensTest.
        idle(3000)
        val next = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val views = main.binding() as MainBinding
        println("Screen: ${main.javaClass.simpleName}, selected server: ${views.tvTip.text}, button: ${views.btnConnect.text}")
        assertTrue(splash.isFinishing)
        assertEquals("Fastest servers", views.tvTip.text)
    }
}
