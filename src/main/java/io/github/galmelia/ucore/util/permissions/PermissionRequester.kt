/*
 * Routes permission requests by checking the current state first: an already allowed permission
 * calls onGrant straight away, and otherwise the code reports a denial, starts the caller's
 * launcher, or opens the battery-optimization settings screen. When the launcher is started, its
 * result goes to the callback registered with that launcher, not back through this object.
 */
package io.github.galmelia.ucore.util.permissions

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.github.galmelia.cleaner.notifications.permission.areNotificationsEnabled

/**
 * Holds no state, and each call runs at most one of its callbacks, deciding synchronously from
 * checks made at call time.
 */
object PermissionRequester {

    /**
     * A simple wrapper of checks/request for required permissions.
     */
    @SuppressLint("InlinedApi")
    fun requestNotificationsPermission(
        activity: Activity,
        launcher: ActivityResultLauncher<String>,
        onGrant: () -> Unit,
        onDeniedPermanently: () -> Unit,
    ) {
        // This check runs before the API level check, so devices below API 33 with notifications
        // already enabled still reach onGrant.
        if (activity.areNotificationsEnabled()) {
            onGrant()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33, POST_NOTIFICATIONS is a runtime permission, so the generic check,
            // report or launch flow applies.
            requestPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS,
                launcher,
                onGrant,
                onDeniedPermanently
            )
        } else {
            // Below API 33 there is no runtime permission to ask for, so disabled notifications
            // are reported as a permanent denial.
            onDeniedPermanently()
        }
    }

    /**
     * Has three outcomes: already granted calls onGrant, a rationale case calls
     * onDeniedPermanently, and anything else starts the launcher without calling either callback.
     */
    fun requestPermission(
        activity: Activity,
        permission: String,
        launcher: ActivityResultLauncher<String>,
        onGrant: () -> Unit,
        onDeniedPermanently: () -> Unit,
    ) {
        // If permission is granted
        if (ContextCompat.checkSelfPermission(
                activity,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            onGrant()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // The rationale flag is true once the user has denied the permission before, and in
            // that case no system dialog is launched.
            onDeniedPermanently() // permission is denied, explanation is needed here
        } else {
            // The grant or denial arrives only in the callback the caller registered with this
            // launcher.
            launcher.launch(permission)
        }
    }

    fun requestBatteryOptimizationPermission(
        context: Context,
        onGrant: () -> Unit,
    ) {
        // If the app is already exempt, no settings screen is opened.
        if (context.isIgnoringBatteryOptimizations()) {
            onGrant()
        } else {
            val intent = Intent()
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            // The package URI names this app as the target of the exemption request.
            intent.data = Uri.parse("package:" + context.packageName)
            context.startActivity(intent)
            onGrant()
        }
    }

}
