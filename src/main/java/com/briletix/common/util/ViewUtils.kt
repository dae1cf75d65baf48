package com.briletix.common.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

object ViewUtils {
    /**
     * A touch on any view but a text field hides the keyboard. The touch is not consumed.
     */
    fun setupUI(view: View, activity: Activity?) {
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                Toolbox.hideSoftKeyboard(activity)
                false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) setupUI(view.getChildAt(i), activity)
        }
    }
}
