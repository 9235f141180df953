/*
 * Tests DataStoreImpl and KeyValueStore on real files in a temporary folder: reads happen on first
 * collect, updates reach the file, a failed read is retried, one store per file while its scope
 * lives, and values survive into a new store.
 */
package app.datastore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import settings.KeyValueStore
import settings.MapSerializer
import java.io.EOFException
import java.io.File
import java.util.concurrent.CancellationException

class DataStoreTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * A new instance, and so a new cancellable scope, per test; tests cancel it to end the stores.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * null writes nothing, leaving the path as it is.
     */
    private fun file(values: Map<String, Any>?) = File(tmp.root, "store.pb").apply {
        if (values != null) outputStream().use { MapSerializer.writeTo(values, it) }
    }

    @Test
    fun readsOnFirstCollectAndWritesUpdatesToTheFile() = runBlocking {
        val store = DataStoreImpl(file(mapOf("k" to 1L)), MapSerializer, scope)
        assertSame(InitialState, store.state.current())
        assertEquals(mapOf("k" to 1L), store.data.first())
        store.updateData { (it as Map<*, *>) + ("k" to 2L) }
        assertEquals(mapOf("k" to 2L), store.file.inputStream().use { MapSerializer.readFrom(it) })
        assertEquals(mapOf("k" to 2L), store.data.first())
    }

    @Test
    fun failedReadClosesAndIsReadAgainOnTheNextRequest() = runBlocking {
        // Bytes on which MapSerializer's read ends in EOFException.
        val file = file(null).apply { writeBytes(byteArrayOf(0, 0, 0, 1)) }
        val store = DataStoreImpl(file, MapSerializer, scope)
        assertTrue(runCatching { store.data.first() }.exceptionOrNull() is EOFException)
        assertTrue(store.state.current() is ClosedState)
        file(mapOf("k" to 3L))
        assertEquals(mapOf("k" to 3L), store.data.first())
    }

    @Test
    fun oneStoreAFileUntilItsScopeEndsInError() = runBlocking {
        val store = DataStoreImpl(file(null), MapSerializer, scope)
        // A second store on a file whose first store's scope is still active throws.
        assertThrows(IllegalStateException::class.java) { DataStoreImpl(file(null), MapSerializer, CoroutineScope(Job())) }
        scope.coroutineContext[Job]!!.cancelAndJoin()
        assertTrue((store.state.current() as ErrorState).error is CancellationException)
        // Once that scope is cancelled, a new store on the file is accepted.
        DataStoreImpl(file(null), MapSerializer, CoroutineScope(Job()))
        // Makes the test return Unit, as JUnit 4 requires void test methods.
        Unit
    }

    @Test
    fun settingsStoreKeepsValuesInItsFile() = runBlocking {
        val store = KeyValueStore(file(null), scope)
        assertEquals(7L, store.getLong("time_con", 7L))
        store.putLong("time_con", 42L)
        store.putString("spirit", "blue")
        // Ends the first store's scope before a second store opens the same file.
        scope.coroutineContext[Job]!!.cancelAndJoin()
        assertEquals(42L, KeyValueStore(file(null)).getLong("time_con", 0L))
    }
}
