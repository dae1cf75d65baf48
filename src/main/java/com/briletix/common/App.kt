package com.briletix.common

import android.content.Context

/**
 * Holds the application context for code that has no other way to reach it. init runs first in
 * onCreateApplication.
 */
class App {
    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    companion object {
        @JvmStatic
        val instace: App = App()
    }
}
