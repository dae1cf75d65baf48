/*
 * A broadcast receiver that registers itself for screen-on and screen-off and passes each event to
 * one optional callback. Events that arrive before a callback is set are dropped. onCreate and
 * onDestroy must get the same context, because unregisterReceiver throws for a receiver that isn't
 * registered with it.
 */
package com.briletix.common.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Reports screen on and off while registered (onCreate to onDestroy).
 */
class ScreenReceiver() : BroadcastReceiver() {

    interface ScreenCallback {
        fun onScrenOn()
        fun onScrenOff()
    }

    private var callback: ScreenCallback? = null

    fun setScreenCallback(callback: ScreenCallback) {
        this.callback = callback
    }

    fun onCreate(context: Context) {
        val filter = IntentFilter(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun onDestroy(context: Context) {
        context.unregisterReceiver(this)
    }

    /**
     * The filter admits only the two screen actions; any other action is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_ON -> callback?.onScrenOn()
            Intent.ACTION_SCREEN_OFF -> callback?.onScrenOff()
        }
    }
}
