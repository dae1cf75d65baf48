/*
 * Watches which app is in the foreground through usage events. When that app is in the locked list
 * and hasn't been unlocked this screen session, it puts a full-screen PIN overlay over it. It also
 * turns package install and removal broadcasts into one in-app broadcast. showhideLockView
 * attaches the overlay window once and reuses it; a correct PIN adds the package to the screen-off
 * list and detaches the window. The receiver is registered in the constructor, so the owner must
 * call unregisterInstallUninstallReceiver when done.
 */
package com.briletix.common.service

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.provider.Settings
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.briletix.common.Config
import com.briletix.common.util.PreferencesHelper
import com.briletix.common.widget.LockViewWindowManager

/**
 * Covers a locked app with the PIN overlay when it comes to the foreground, and tells the lock
 * list when apps are installed or removed.
 */
class LockManager(context: Context) {
    /**
     * Keeping the application context means the manager, and the receiver registered through it,
     * never hold an activity.
     */
    private val context = context.applicationContext
    private val windowManager = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // Non-null while the overlay is added to the window manager.
    private var lockView: LockViewWindowManager? = null

    /**
     * Drops the package details and sends a bare action limited to this app's package, so only
     * this app's own receivers learn that the app list changed.
     */
    private val installUninstallReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            context.sendBroadcast(Intent(Config.ActionIntent.ACTION_NEW_APP_RECEIVER).setPackage(context.packageName))
        }
    }

    init {
        val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("package")
        ContextCompat.registerReceiver(this.context, installUninstallReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun unregisterInstallUninstallReceiver() {
        context.unregisterReceiver(installUninstallReceiver)
    }

    /**
     * Locks the foreground app if it is locked and not unlocked since the last screen-off. Needs
     * usage access and the overlay permission; without them nothing locks.
     */
    fun lockApp() {
        // Returns early while an overlay is attached, so a second one is never stacked on the
        // first. Without the overlay permission, addView would fail.
        if (lockView != null || !Settings.canDrawOverlays(context)) return
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val now = System.currentTimeMillis()
        // Only the last 10 seconds are read. With now at 100000, the window is 90000 to 100000, so
        // an app that came forward earlier than that is missed on this call.
        val events = usageStatsManager.queryEvents(now - 10_000, now)
        // A single Event object is reused; getNextEvent fills it in place on each loop.
        val event = UsageEvents.Event()
        var foreground: String? = null
        // foreground keeps being overwritten, so the last MOVE_TO_FOREGROUND in the window wins: A
        // then B gives B.
        while (events.getNextEvent(event)) {
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) foreground = event.packageName
        }
        // This app's own package is excluded, so the overlay never covers the app's own screens.
        if (foreground != null && foreground != context.packageName &&
            foreground in PreferencesHelper.getListAppKidZone() &&
            foreground !in PreferencesHelper.getListAppScreenOff()
        ) {
            showhideLockView(true, foreground)
        }
    }

    /**
     * With show true, it reuses the attached overlay or builds, wires and attaches a new one, then
     * shows the PIN pad for packageName. With show false, it hides and detaches the overlay.
     * Hiding when nothing is attached does nothing.
     */
    fun showhideLockView(show: Boolean, packageName: String) {
        if (show) {
            val view = lockView ?: LockViewWindowManager(context).also {
                it.setPasswordConfirmListener(object : LockViewWindowManager.PasswordConfirmListener {
                    // PinCodeLayout shows the error itself.
                    override fun onFails(passInput: String) {}

                    override fun onSuccess(currentPackage: String) {
                        // List plus element builds a new list. Storage is a string set, so a
                        // package that is already there is not duplicated.
                        PreferencesHelper.setListAppScreenOff(PreferencesHelper.getListAppScreenOff() + currentPackage)
                        // Detaches the window and clears lockView, so the next lockApp call can
                        // lock again.
                        showhideLockView(false, "")
                    }
                })
                // TYPE_APPLICATION_OVERLAY needs the draw-over-apps permission that lockApp checks
                // first.
                windowManager.addView(
                    it, WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT
                    )
                )
                // lockView is set only after addView returns, so if the add throws, lockView stays
                // null.
                lockView = it
            }
            view.showHideViewPassword(true, packageName)
        } else {
            val view = lockView ?: return
            view.showHideViewPassword(false, "")
            // The view is removed before the reference is cleared, so an attached window is never
            // left without a handle.
            windowManager.removeView(view)
            lockView = null
        }
    }
}
