// Stand-in for the Play services Task (com.google.android.gms.tasks) that Firebase returns, written for this app.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

/** A task that is already complete; listeners hear of it on the main thread. */
class Task<TResult> internal constructor(val isSuccessful: Boolean) {

    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        return this
    }
}

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
