// Stand-in for the analytics SDK: it keeps the events it is given, in order, for runs and tests to read.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAnalytics private constructor(val context: Context) {
    class Event(val origin: String?, val name: String, val params: Bundle)

    class Recorder {
        val events = CopyOnWriteArrayList<Event>()

        fun h(origin: String?, name: String, params: Bundle, flag: Boolean) {
            events.add(Event(origin, name, params))
        }
    }

    @JvmField
    val a = Recorder()

    fun logEvent(name: String, params: Bundle?) = a.h("app", name, params ?: Bundle(), true)

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = FirebaseAnalytics(context.applicationContext)
    }
}
