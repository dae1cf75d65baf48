/*
 * Decides how to get notification permission and reports the outcome through onGrant or onDenied.
 * If notifications are already enabled, it grants at once. On Android 13 and later it runs the
 * runtime POST_NOTIFICATIONS request. On older versions it reports a denial, because there is no
 * runtime permission to ask for. Extension functions check the notification state and open the
 * app's system details screen.
 */
package io.github.galmelia.cleaner.notifications.permission

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

object PermissionRequester {

  fun requestNotificationsPermission(
    activity: Activity,
    launcher: ActivityResultLauncher<String>,
    onGrant: () -> Unit,
    onDenied: () -> Unit
  ) {
    // This checks the effective notification state from NotificationManagerCompat, not only the
    // permission, so notifications the user switched off also fail it.
    if (activity.areNotificationsEnabled()) {
      onGrant()
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      requestPermission(activity, POST_NOTIFICATIONS, launcher, onGrant, onDenied)
    } else {
      // Below API 33 there is nothing to request at runtime, so disabled notifications count as
      // denied.
      onDenied()
    }
  }

  fun requestPermission(
    activity: Activity,
    permission: String,
    launcher: ActivityResultLauncher<String>,
    onGrant: () -> Unit,
    onDenied: () -> Unit
  ) {
    if (ContextCompat.checkSelfPermission(activity, permission) == PERMISSION_GRANTED) {
      onGrant()
    } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
      onDenied()
    } else {
      // The result is not handled here. It arrives in the callback that was registered with the
      // launcher, and onGrant and onDenied are not called on this path.
      launcher.launch(permission)
    }
  }
}

fun Context.areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(this)
  .areNotificationsEnabled()

fun Context.openNotificationsSettings(packageName: String) {
  // There is no separate notification screen here; the app details page is opened.
  openAppDetailsSettings(packageName)
}

fun Context.openAppDetailsSettings(packageName: String) {
  Intent().apply {
    action = ACTION_APPLICATION_DETAILS_SETTINGS
    // A "package" scheme URI with the package name selects which app's details page opens.
    data = Uri.fromParts("package", packageName, null)
    startActivity(this)
  }
}
