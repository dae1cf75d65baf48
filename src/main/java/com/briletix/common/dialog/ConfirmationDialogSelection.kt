/*
 * Shows a confirmation dialog with a message and up to two optional buttons, whose texts and click
 * callbacks are collected in a Builder and handed to the fragment through build or getInstance.
 * onCreateDialog reads that Builder to fill the layout and shows each button only when its text is
 * set. Each click passes the fragment itself to the callback, so the caller decides when to
 * dismiss. show uses the class name as the tag, so a second call while one is attached does
 * nothing. onStart dims what lies behind and makes the window background transparent.
 */
package com.briletix.common.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.briletix.common.R

class ConfirmationDialogSelection() : DialogFragment() {
    /**
     * Held only in memory, not in arguments. A fragment restored by the system starts with it
     * null and closes itself in onCreate, so the user asks again.
     */
    private var builder: Builder? = null

    companion object {
        /**
         * Sets the builder directly on the new instance, so it must be passed here, before the
         * fragment is created, for onCreate to find it non-null.
         */
        fun getInstance(mBuilder: Builder?): ConfirmationDialogSelection {
            val dialog = ConfirmationDialogSelection()
            dialog.builder = mBuilder
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored without its texts and listeners (e.g. after a rotation): nothing to show.
        if (builder == null) dismissAllowingStateLoss()
    }

    // The given tag is ignored; the class name is always used so only one instance is shown
    override fun show(manager: FragmentManager, tag: String?) {
        val simpleName = javaClass.simpleName
        if (manager.findFragmentByTag(simpleName) == null) {
            super.show(manager, simpleName)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog { // Use the Builder class for convenient dialog construction
        val activity = requireActivity()
        val mBuilder = AlertDialog.Builder(activity)
        val viewDialog = layoutInflater.inflate(R.layout.dialog_ask_on_back_pressed, null)
        val content = viewDialog.findViewById<TextView>(R.id.content)
        val greenButton: Button
        val redButton: Button
        // A null builder or title leaves the message text empty.
        content.text = builder?.title
        // Each button keeps its layout visibility unless its action text is set. A null listener
        // makes a click do nothing, and no click dismisses the dialog by itself.
        if (builder?.greenAction != null) {
            greenButton = viewDialog.findViewById(R.id.greenButton)
            greenButton.visibility = View.VISIBLE
            greenButton.text = builder?.greenAction
            greenButton.setOnClickListener {
                builder?.greenActionListener?.onClick(this@ConfirmationDialogSelection)
            }
        }
        if (builder?.redAction != null) {
            redButton = viewDialog.findViewById(R.id.redButton)
            redButton.visibility = View.VISIBLE
            redButton.text = builder?.redAction
            redButton.setOnClickListener {
                builder?.redActionListener?.onClick(this@ConfirmationDialogSelection)
            }
        }
        mBuilder.setView(viewDialog)
        return mBuilder.create()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog!!.window
            val layoutParams = window?.attributes
            if (layoutParams != null) {
                // The 0.70 dim darkens the screen behind. The transparent background below leaves
                // only the inflated layout's own background visible instead of the default dialog
                // frame.
                layoutParams.dimAmount = 0.70f
                layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            }
            window?.setAttributes(layoutParams)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    interface OnClickActionListener {
        fun onClick(dialogSelection: ConfirmationDialogSelection)
    }

    /**
     * Mutable settings gathered with chained setters, each returning the same Builder. build wraps
     * this object without copying it, so changes made before the dialog builds its view are still
     * seen.
     */
    class Builder {
        var title: String? = null
        var greenAction: String? = null
        var greenActionListener: OnClickActionListener? = null
        var redAction: String? = null
        var redActionListener: OnClickActionListener? = null

        fun setGreenAction(
            content: String?,
            greenActionListener: OnClickActionListener?
        ): Builder {
            greenAction = content
            this.greenActionListener = greenActionListener
            return this
        }

        fun setRedAction(redAction: String?, redActionListener: OnClickActionListener?): Builder {
            this.redAction = redAction
            this.redActionListener = redActionListener
            return this
        }

        fun setTitle_2(title: String?): Builder {
            this.title = title
            return this
        }

        fun build(): ConfirmationDialogSelection {
            return getInstance(this)
        }
    }
}
