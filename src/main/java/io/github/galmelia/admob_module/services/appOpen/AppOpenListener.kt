/*
 * Callbacks from display: onShow when an ad appears, onDismiss whenever the caller may continue.
 */
package io.github.galmelia.admob_module.services.appOpen

interface AppOpenListener {

    fun onShow()
    fun onDismiss()

}
