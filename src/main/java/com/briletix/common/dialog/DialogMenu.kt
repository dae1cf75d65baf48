/*
 * Shows a small menu dialog pinned near the top-left of the screen. Its buttons share the app,
 * open the privacy and terms pages, or start an email, and each one closes the menu afterward.
 * onCreateDialog inflates the layout and wires the clicks, and onCreateView moves the window
 * before the content view is made. onStart dims the screen behind and makes the window background
 * transparent. show uses the class name as the tag, so only one menu can be attached at a time.
 */
package com.briletix.common.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.briletix.common.R

class DialogMenu : DialogFragment() {
    // The given tag is ignored; the class name is always used so only one instance is shown
    override fun show(manager: FragmentManager, tag: String?) {
        val simpleName = javaClass.simpleName
        if (manager.findFragmentByTag(simpleName) == null) {
            super.show(manager, simpleName)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(
            requireContext())
        // Get the layout inflater
        val inflater = activity?.layoutInflater
        var view: View? = null
        // With no activity the inflater is null, so the dialog gets no view and none of the click
        // listeners below are set.
        if (inflater != null) {
            view = inflater.inflate(R.layout.dialog_menu, null)
        }
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view)
        view?.findViewById<View>(R.id.outside)?.setOnClickListener { dismiss() }
        view?.findViewById<View>(R.id.buttonShare)?.setOnClickListener {
            share()
            dismiss()
        }
        view?.findViewById<View>(R.id.buttonPrivacy)?.setOnClickListener {
            val url = getString(R.string.tidy_droid_privacy)
            openLink(url)
            dismiss()
        }
        view?.findViewById<View>(R.id.buttonTerms)?.setOnClickListener {
            val url = getString(R.string.tidy_droid_terms_of_use)
            openLink(url)
            dismiss()
        }
        view?.findViewById<View>(R.id.buttonWriteToUs)?.setOnClickListener {
            sendEmail()
            dismiss()
        }
        return builder.create()
    }

    private fun share() {
        // The shared text is the localized message, then a space, then the store link built from
        // this app's own package id.
        val url = "https://play.google.com/store/apps/details?id=" + context?.packageName
        val mIntent = Intent()
        mIntent.action = Intent.ACTION_SEND
        mIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text) + " " + url)
        mIntent.type = "text/plain"
        // A null chooser title lets the system use its default heading.
        startActivity(Intent.createChooser(mIntent, null))
    }

    private fun sendEmail() {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf<String?>(getString(R.string.tidy_droid_email))
        )
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        // The message/rfc822 type narrows the chooser toward email apps, and the recipient and
        // subject come from string resources.
        emailIntent.setType("message/rfc822")
        startActivity(Intent.createChooser(emailIntent, getString(R.string.choose_an_email_client)))
    }

    private fun openLink(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With top-left gravity, the x and y offsets are measured from that corner, so the menu
        // sits 300 px right and 100 px down. These are raw pixels, not scaled for screen density.
        dialog!!.window!!.setGravity(Gravity.TOP or Gravity.LEFT)
        val wlp = dialog!!.window!!.attributes
        wlp.x = 300
        wlp.y = 100
        dialog!!.window!!.attributes = wlp
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val params = dialog.window!!.attributes
            params.dimAmount = 0.5f
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            dialog.window!!.attributes = params
            // Both the back press and a tap outside the window close the menu, as do the outside
            // view and each button.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
