// Stand-in for the cloud SDK's Kotlin entry point.
package com.google.firebase.ktx

object Firebase
