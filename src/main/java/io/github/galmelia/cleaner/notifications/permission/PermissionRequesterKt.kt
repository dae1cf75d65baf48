@file:JvmName("PermissionRequesterKt")

package io.github.galmelia.cleaner.notifications.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS

import androidx.core.app.NotificationManagerCompat

fun Context.areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(this)
  .areNotificationsEnabled()

/**
 * No notification-specific screen is opened. The app details page is shown instead.
 */
fun Context.openNotificationsSettings(packageName: String) {
  openAppDetailsSettings(packageName)
}

fun Context.openAppDetailsSettings(packageName: String) {
  Intent().apply {
    action = ACTION_APPLICATION_DETAILS_SETTINGS
    // The "package" scheme URI picks which app's details screen opens.
    data = Uri.fromParts("package", packageName, null)
    startActivity(this)
  }
}
