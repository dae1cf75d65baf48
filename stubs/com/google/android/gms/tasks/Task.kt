// Stand-in for Google Play services tasks: a task that has already completed successfully.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

class Task {
    val isSuccessful = true

    fun addOnCompleteListener(listener: OnCompleteListener) = apply {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
    }
}

fun interface OnCompleteListener {
    fun onComplete(task: Task)
}
