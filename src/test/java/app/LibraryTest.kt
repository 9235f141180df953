/*
 * Checks helpers reached through CallbackLambda, where the Int picks a behaviour and the second
 * argument is what it works on, plus the main-thread handler and dispatcher, ObserverWrapper
 * equality and the registration run by loading ComponentRegistry.
 */
package app

import android.os.CancellationSignal
import android.os.Looper
import android.os.Message
import android.util.Base64
import android.widget.TextView
import app.core.ComponentAdapter
import app.core.ComponentRegistry
import app.datastore.CallbackLambda
import app.datastore.DataState
import app.dialog.ViewHolderHolder
import app.mainthread.MainThreads
import app.server.ServerConfig
import app.task.CompletionListener
import app.ui.ObserverWrapper
import app.work.WriteRequestHolder
import builders.DefaultRegistryBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    /**
     * NO_WRAP is always added so no line breaks enter the link.
     */
    private fun b64(text: String, flags: Int) = Base64.encodeToString(text.toByteArray(), flags or Base64.NO_WRAP)

    /**
     * Regex(".+") matches the whole one-line link, so kind 3 parses all of it.
     */
    private fun parse(link: String) = CallbackLambda(3, null).invoke(Regex(".+").find(link)) as ServerConfig?

    private fun fields(c: ServerConfig) = listOf(c.method, c.password, c.host, c.port, c.plugin, c.name)

    @Test
    fun linksParseInBothFormsAndBadOnesGiveNull() {
        // Whole-body form: the method comes back lowercased and the password keeps its own colon,
        // split only at the first.
        val hostForm = parse("ss://" + b64("AES-256-GCM:pa:ss@example.org:8388", Base64.NO_PADDING) + "?plugin=obfs#Home")!!
        assertEquals(listOf("aes-256-gcm", "pa:ss", "example.org", 8388, "obfs", "Home"), fields(hostForm))
        // User-info form: only "chacha20:pw" is encoded; the IPv6 brackets are dropped.
        val userForm = parse("ss://" + b64("chacha20:pw", Base64.URL_SAFE or Base64.NO_PADDING) + "@[::1]:443/?plugin=p#Name")!!
        assertEquals(listOf("chacha20", "pw", "::1", 443, "p", "Name"), fields(userForm))
        // Nulls: no method-password colon, a port past the Int range, and user info that is not
        // Base64.
        assertNull(parse("ss://" + b64("no-separator", Base64.NO_PADDING)))
        assertNull(parse("ss://" + b64("m:p@h:99999999999", Base64.NO_PADDING)))
        assertNull(parse("ss://%%%@host:1"))
    }

    @Test
    fun textKindsShowMinutesSelfReferencesAndRanges() {
        val view = TextView(RuntimeEnvironment.getApplication())
        // 125000 ms is 2 min 5 s; only whole minutes show.
        CallbackLambda(8, ViewHolderHolder(ViewHolderHolder.Views(view))).invoke(125_000L)
        assertEquals("2 mins", view.text.toString())
        val list = listOf(1)
        // Kind 9 tests identity: only the owner list itself prints as "(this Collection)".
        assertEquals("(this Collection)", CallbackLambda(9, list).invoke(list))
        assertEquals("[1]", CallbackLambda(9, list).invoke(listOf(1)))
        // Inclusive range: indices 1 to 3 of "hello" give "ell".
        assertEquals("ell", CallbackLambda(11, "hello").invoke(1..3))
    }

    @Test
    fun errorKindsCopyCompleteCancelAndNotify() {
        val same = { e: Throwable -> IOException(e.message) }
        val other = { _: Throwable -> IOException("other") }
        val failing = { _: Throwable -> throw IllegalStateException() }
        // The result is kept only if it has the same message; another message or a throwing
        // function gives null.
        assertEquals("boom", (CallbackLambda(12, same).invoke(IOException("boom")) as Throwable).message)
        assertNull(CallbackLambda(12, other).invoke(IOException("boom")))
        assertNull(CallbackLambda(12, failing).invoke(IOException("boom")))

        val pending = WriteRequestHolder()
        assertThrows(IllegalArgumentException::class.java) { CallbackLambda(1, pending).invoke(null) }
        CallbackLambda(1, pending).invoke(CancellationException())
        assertTrue(pending.future.isCancelled)
        val failed = WriteRequestHolder()
        CallbackLambda(1, failed).invoke(RuntimeException(IOException("cause")))
        // The cause is the IOException, so the RuntimeException around it was stripped.
        assertTrue(assertThrows(ExecutionException::class.java) { failed.future.get() }.cause is IOException)

        val signal = CancellationSignal()
        CallbackLambda(4, signal).invoke(null)
        assertTrue(signal.isCanceled)
        var completed = false
        CallbackLambda(13, CompletionListener { completed = true }).invoke(null)
        assertTrue(completed)
        // An unknown kind throws NullPointerException.
        assertThrows(NullPointerException::class.java) { CallbackLambda(99, "owner").invoke(null) }
    }

    @Test
    fun mainThreadDispatcherRunsOnTheMainLooper() {
        val handler = MainThreads.createHandler(Looper.getMainLooper())
        val message = Message.obtain(handler) {}
        handler.sendMessage(message)
        // True because the handler was created asynchronous, so sent messages are marked so.
        assertTrue(message.isAsynchronous)
        val dispatcher = MainThreads.dispatcher!!
        var now = false
        var later = false
        // immediate runs at once since the test is on the main thread; the plain dispatcher posts.
        CoroutineScope(dispatcher.immediate).launch { now = true }
        CoroutineScope(dispatcher).launch { delay(1000); later = true }
        assertTrue(now)
        // 999 ms leaves the 1000 ms delay unfinished; one more ms ends it.
        idle(999)
        assertFalse(later)
        idle(1)
        assertTrue(later)
    }

    @Test
    fun wrappersOfEqualFunctionsAreEqualAndRegistrationRuns() {
        val function: (Any?) -> Any? = { it }
        // Only the function counts: different Ints are equal, a second lambda with the same body
        // is not.
        assertEquals(ObserverWrapper(0, function), ObserverWrapper(3, function))
        assertEquals(ObserverWrapper(0, function).hashCode(), ObserverWrapper(2, function).hashCode())
        assertNotEquals(ObserverWrapper(0, function), ObserverWrapper(0) { it: Any? -> it })
        // Class.forName initializes the class, running its static registration.
        Class.forName(ComponentRegistry::class.java.name)
        assertSame(ComponentAdapter.Companion, DefaultRegistryBuilder.registered[ComponentRegistry::class.java])
        assertSame(ComponentAdapter.Companion, DefaultRegistryBuilder.registered[DataState::class.java])
    }
}
