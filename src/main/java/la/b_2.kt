package la

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.jobs.i1_2
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object b_2 {
    /** A new supervisor job. */
    @JvmStatic
    fun a() = i1_2(SupervisorJob())

    /** Launches block in scope; bit 1 of mask means no context of its own. */
    @JvmStatic
    fun R(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(if (mask and 1 != 0) EmptyCoroutineContext else context!!, block = block)
}
