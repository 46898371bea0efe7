// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), written for this app: there is no crash
// server here, so reports go to the log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "recorded exception", throwable)
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val shared = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
