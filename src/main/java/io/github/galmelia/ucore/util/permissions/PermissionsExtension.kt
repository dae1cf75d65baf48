/*
 * Two Context checks that query the platform for the current overlay and battery-optimization
 * state; PermissionRequester uses the second one before opening settings.
 */
package io.github.galmelia.ucore.util.permissions

import android.content.Context
import android.os.PowerManager
import android.provider.Settings

fun Context.hasDrawOverlaysPermission(): Boolean {
    return Settings.canDrawOverlays(this)
}

fun Context.isIgnoringBatteryOptimizations(): Boolean {
    val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
    return powerManager.isIgnoringBatteryOptimizations(packageName)
}
