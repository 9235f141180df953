// Stand-in for the analytics SDK: it keeps the events it is given, in order, for runs and tests to read.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAnalytics private constructor(val context: Context) {
    class Event(val name: String, val params: Bundle)

    val events = CopyOnWriteArrayList<Event>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(Event(name, params ?: Bundle()))
    }

    companion object {
        /**
         * Makes a new instance each call; the SDK reuses one.
         */
        @JvmStatic
        fun getInstance(context: Context) = FirebaseAnalytics(context.applicationContext)
    }
}
