package kotlinx.coroutines.jobs

import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** A job to start a context with. */
class i1_2(@JvmField val job: Job) {
    fun u(context: CoroutineContext): CoroutineContext = job + context
}
