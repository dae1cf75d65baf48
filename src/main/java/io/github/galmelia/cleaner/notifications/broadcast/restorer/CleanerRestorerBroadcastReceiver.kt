/*
 * Restarts the notifications service when the device boots, finishes a locked boot or this package
 * is replaced. register keeps one dynamically registered receiver in the companion's instance,
 * unregistering the previous one first, and marks the receiver component as enabled. onReceive
 * hands every broadcast it gets to the service's start attempt.
 */
package io.github.galmelia.cleaner.notifications.broadcast.restorer

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import io.github.galmelia.cleaner.notifications.service.notifications.CleanerNotificationsService

class CleanerRestorerBroadcastReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        Log.d(TAG, "onReceive ACTION=${intent.action}")
        Log.d("CleanerNotificationsService", "tryStartService FROM Broadcast ACTION=${intent.action}")

        // Starts on any action that reaches here; the action is only logged, not checked.
        CleanerNotificationsService.tryStartService(context)
    }

    companion object {
        const val TAG = "CleanerRestorerBroadcastReceiver"

        /**
         * Shared across calls to register, so a later call can unregister the earlier receiver
         * instead of stacking duplicates.
         */
        var instance: CleanerRestorerBroadcastReceiver? = null

        @JvmStatic
        @SuppressLint("UnspecifiedRegisterReceiverFlag")
        fun register(context: Context) {
            Log.d(TAG, "register")
            val previousInstance = instance
            if (previousInstance != null) {
                try {
                    context.unregisterReceiver(previousInstance)
                } catch (e: Exception) {
                    // Ресивер мог быть уже отписан
                }
            }
            instance = CleanerRestorerBroadcastReceiver()

            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED)
            intentFilter.addAction(Intent.ACTION_LOCKED_BOOT_COMPLETED)
            intentFilter.addAction(Intent.ACTION_MY_PACKAGE_REPLACED)
            intentFilter.priority = IntentFilter.SYSTEM_HIGH_PRIORITY

            try {
                ContextCompat.registerReceiver(context, instance, intentFilter, ContextCompat.RECEIVER_EXPORTED)
                // Also enables this class as a package component without killing the app. A
                // failure in either call is only logged, and instance still points to the new
                // receiver.
                context.packageManager.setComponentEnabledSetting(ComponentName(context, CleanerRestorerBroadcastReceiver::class.java), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
            } catch (e: Exception) {
                Log.d(TAG, "Catch exception on register ${e.message}")
            }
        }

    }
}
