// Stand-in for the cloud SDK's success listener made from a function.
package listeners

import kotlin.jvm.functions.Function1
import tasks.OnSuccessListener

class SuccessAdapter(private val function: Function1<Any?, *>) : OnSuccessListener {
    override fun onSuccess(result: Any?) {
        function(result)
    }
}
