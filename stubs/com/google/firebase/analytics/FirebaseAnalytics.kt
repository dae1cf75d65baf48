// Stand-in for Firebase Analytics: events go to Logcat.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseAnalytics", "$name $params")
    }

    companion object {
        fun getInstance(context: Context) = FirebaseAnalytics()
    }
}
