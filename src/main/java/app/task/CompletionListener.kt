/*
 * A one-method callback; as a fun interface, it can be implemented by a Kotlin lambda.
 */
package app.task

fun interface CompletionListener {
    fun onComplete()
}
