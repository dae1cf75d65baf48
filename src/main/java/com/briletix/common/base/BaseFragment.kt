/*
 * Gives fragments a shared way to ask the main screen to refresh, by sending a broadcast with a
 * fixed action, and to push a container's content below the status bar.
 */
package com.briletix.common.base

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment

import com.briletix.common.util.Toolbox

open class BaseFragment() : Fragment() {

    companion object {
        const val BROADCAST_UPDATE_MAIN_ACTION = "com.smartcleanphone.booster.UPDATE_MAIN_ACTION"

        fun updateMainFragmentUi( context: Context) {
            val intent = Intent()
            intent.action = BROADCAST_UPDATE_MAIN_ACTION
            context.sendBroadcast(intent)
        }
    }

    fun moveSystemStatusBar(container: View) {
        val statusBarHeight = Toolbox.getHeightStatusBar(activity)
        // With a zero or negative height, the padding and the status bar stay unchanged.
        if (statusBarHeight > 0) {
            container.setPadding(0, statusBarHeight, 0, 0)
            Toolbox.setStatusBarHomeTransparent(activity)
        }
    }
}
