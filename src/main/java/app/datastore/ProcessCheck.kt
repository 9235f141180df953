/*
 * check adds the given observer to the lifecycle of the whole process, not of any single activity.
 */
package app.datastore

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

/** Registers the app as an observer of the process lifecycle. */
class ProcessCheck(val kind: Int, private val app: LifecycleObserver) {
	fun check() = ProcessLifecycleOwner.get().lifecycle.addObserver(app)
}
