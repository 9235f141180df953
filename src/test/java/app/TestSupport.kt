/*
 * Shared helpers: reading and clearing the event names held by AnalyticsHolder, advancing the main
 * looper clock, and polling it while other threads finish.
 */
package app

import analytics.AnalyticsHolder
import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Names of the events the analytics stand-in was given. */
fun events(): List<String> = AnalyticsHolder.analytics?.events?.map { it.name }.orEmpty()

fun clearEvents() {
    AnalyticsHolder.analytics?.events?.clear()
}

fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

/** Runs the main looper until done() holds, while background threads work. */
fun awaitMain(done: () -> Boolean) {
    // 500 rounds with 10 ms sleeps allow about 5 s before failing.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    fail("timed out; events: " + events())
}
