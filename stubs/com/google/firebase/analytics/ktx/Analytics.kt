// Stand-in for the analytics SDK's Kotlin accessor: the shared instance of AnalyticsHolder.
package com.google.firebase.analytics.ktx

import analytics.AnalyticsHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import firebase.FirebaseApp

val Firebase.analytics: FirebaseAnalytics
    get() = AnalyticsHolder.analytics ?: synchronized(AnalyticsHolder.lock) {
        AnalyticsHolder.analytics ?: FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
            .also { AnalyticsHolder.analytics = it }
    }
