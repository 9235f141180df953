/*
 * updateData queues a WriteRequest and awaits its ack. The actor runs handleWrite for each request
 * in turn: it reads the file on first use, runs the transform in the caller's context, and writes
 * through a scratch file before publishing the new DataState. A static registry of paths stops two
 * stores from sharing one file.
 */
package app.datastore

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.coroutines.coroutineContext

/** Reads and writes a value in one format. */
interface Serializer {
	val defaultValue: Any?
	fun readFrom(input: InputStream): Any?
	fun writeTo(value: Any?, output: OutputStream)
}

/** The store's state, readable at once and as a flow. */
class StoreStateFlow(private val flow: MutableStateFlow<StoreState> = MutableStateFlow(InitialState)) :
	Flow<StoreState> by flow {
	fun current(): StoreState = flow.value

	fun update(state: StoreState) {
		flow.value = state
	}
}

/** Handles the store's requests one at a time, in the order they were offered. */
class StoreActor(scope: CoroutineScope, handler: suspend (StoreRequest) -> Unit) {
	/**
	 * UNLIMITED capacity lets trySend accept every request while the channel is open. One
	 * coroutine drains the channel, so handler calls never overlap.
	 */
	private val messages = Channel<StoreRequest>(Channel.UNLIMITED)

	init {
		scope.launch { for (message in messages) handler(message) }
	}

	fun offer(request: StoreRequest) {
		messages.trySend(request)
	}
}

/** A value kept in a file: read on first use, written on each change. One store a file. */
class DataStoreImpl(@JvmField val file: File, private val serializer: Serializer, scope: CoroutineScope) {
	@JvmField val state = StoreStateFlow()
	@JvmField val actor = StoreActor(scope, StateSuspendLambda(this))
	@JvmField val data: Flow<Any?> = SafeFlow(FlowSuspendLambda(this))

	init {
		synchronized(lock) {
			// Paths are compared as absolute strings under the shared lock; a second store for the
			// same path throws IllegalStateException.
			check(activeFiles.add(file.absolutePath)) { "There are multiple DataStores active for the same file: $file" }
		}
		// The scope must carry a Job, or the !! throws.
		scope.coroutineContext[Job]!!.invokeOnCompletion { CallbackLambda(0, this).invoke(it) }
	}

	suspend fun updateData(transform: suspend (Any?) -> Any?): Any? {
		(state.current() as? ErrorState)?.let { throw it.error }
		val ack = CompletableDeferred<Any?>()
		actor.offer(WriteRequest(transform, ack, coroutineContext))
		return ack.await()
	}

	fun readOrInit() {
		state.update(
			try {
				// A missing file gives the serializer's default and creates nothing; only
				// IOException becomes a ClosedState.
				DataState(if (file.exists()) file.inputStream().use { serializer.readFrom(it) } else serializer.defaultValue)
			} catch (e: IOException) {
				ClosedState(e)
			}
		)
	}

	suspend fun handleWrite(request: WriteRequest) {
		// runCatching routes any failure, including one from the transform, into the ack, so
		// updateData rethrows it to the caller.
		request.ack.completeWith(runCatching {
			(state.current() as? ErrorState)?.let { throw it.error }
			if (state.current() !is DataState) readOrInit()
			val current = state.current()
			if (current is ClosedState) throw current.error
			val old = (current as DataState).value
			val new = withContext(request.context) { request.transform(old) }
			// Values are compared with equals, so an unchanged value skips all file I/O.
			if (new != old) {
				file.parentFile?.mkdirs()
				// For a file "prefs" the bytes go to "prefs.tmp" first, and the state changes only
				// once the rename succeeds.
				val scratch = File(file.path + ".tmp")
				scratch.outputStream().use { serializer.writeTo(new, it) }
				if (!scratch.renameTo(file)) throw IOException("Unable to rename $scratch to $file")
				state.update(DataState(new))
			}
			new
		})
	}

	companion object {
		@JvmField val lock = Any()
		@JvmField val activeFiles = HashSet<String>()
	}
}
