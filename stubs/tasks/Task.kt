// Stand-in for the cloud SDK's task: a result or failure that continuations and listeners wait for.
package tasks

import exec.DirectExecutor
import java.util.concurrent.Executor

fun interface Continuation {
    fun then(task: Task): Any?
}

fun interface SuccessContinuation {
    fun then(result: Any?): Task
}

fun interface OnSuccessListener {
    fun onSuccess(result: Any?)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task {
    private var done = false
    private var value: Any? = null
    var exception: Exception? = null
        private set
    private val waiting = ArrayList<Runnable>()

    val result: Any?
        get() {
            // Throws the failure itself, and gives null before completion, unlike Play services
            // tasks, whose getResult wraps a failure in RuntimeExecutionException and throws
            // IllegalStateException while incomplete.
            exception?.let { throw it }
            return value
        }

    fun complete(value: Any?, error: Exception?) {
        val ready = synchronized(this) {
            check(!done) { "Task is already complete" }
            done = true
            this.value = value
            exception = error
            ArrayList(waiting).also { waiting.clear() }
        }
        ready.forEach { it.run() }
    }

    private fun whenDone(executor: Executor, action: () -> Unit) {
        val now = synchronized(this) {
            if (!done) waiting.add { executor.execute(action) }
            done
        }
        if (now) executor.execute(action)
    }

    private fun settle(block: () -> Any?) = try {
        complete(block(), null)
    } catch (e: Exception) {
        complete(null, e)
    }

    fun continueWith(executor: Executor, c: Continuation) = Task().also { next ->
        whenDone(executor) { next.settle { c.then(this) } }
    }

    fun thenTask(executor: Executor, c: SuccessContinuation) = Task().also { next ->
        whenDone(executor) {
            val error = exception
            if (error != null) {
                next.complete(null, error)
            } else {
                try {
                    val inner = c.then(value)
                    inner.whenDone(DirectExecutor.INSTANCE) { next.complete(inner.value, inner.exception) }
                } catch (e: Exception) {
                    next.complete(null, e)
                }
            }
        }
    }

    fun addSuccessListener(executor: Executor, l: OnSuccessListener) = apply {
        whenDone(executor) { if (exception == null) l.onSuccess(value) }
    }

    fun addFailureListener(executor: Executor, l: OnFailureListener) = apply {
        whenDone(executor) { exception?.let(l::onFailure) }
    }

    companion object {
        fun forResult(value: Any?) = Task().apply { complete(value, null) }

        fun forException(e: Exception) = Task().apply { complete(null, e) }
    }
}
