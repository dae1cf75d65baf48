// Stand-in for Firebase app: keeps the application context for the other Firebase stand-ins.
package com.google.firebase

import android.content.Context

object FirebaseApp {
    internal lateinit var context: Context

    fun initializeApp(context: Context) {
        this.context = context.applicationContext
    }
}
