/*
 * Timing checks for security pushes, each comparing the current time with a timestamp kept in
 * CleanerPreferences.
 */
package io.github.galmelia.cleaner.notifications.extensions

import android.content.Context

import io.github.galmelia.cleaner.notifications.CleanerPreferences

import java.util.Date
import java.util.concurrent.TimeUnit

fun Context.hasSecurityIssues(): Boolean {
    //Imagine there is a security check method
    return (1..7).random() >= 6
}

/**
 * Whole days since the last security optimization, truncated: 36 hours gives 1.
 */
fun Context.securityOptimizedDaysLeft(): Long {
    val lastSecurityOptimizationDate = CleanerPreferences.lastSecurityOptimizationDate
    val currentDate = Date()
    val diff = currentDate.time - lastSecurityOptimizationDate

    return TimeUnit.MILLISECONDS.toDays(diff)
}

/**
 * A 24-hour throttle; 23h59m truncates to 23 hours and returns false.
 */
fun Context.canShowSecurityPush(): Boolean {
    val lastShowSecurityDate = CleanerPreferences.lastShowSecurityDate
    val currentDate = Date()
    val diff = currentDate.time - lastShowSecurityDate

    return TimeUnit.MILLISECONDS.toHours(diff) >= 24
}

/**
 * A critical push also needs at least three hours since the app's first install, read from its own
 * PackageInfo.
 */
fun Context.canShowCriticalPush(): Boolean {
    val lastShowCriticalDate = CleanerPreferences.lastShowCriticalDate
    val currentDate = Date()
    val diffUpdate = currentDate.time - lastShowCriticalDate

    val packageInfo = packageManager.getPackageInfo(packageName, 0)
    val firstInstallDate = packageInfo.firstInstallTime

    val timeFromInstall = currentDate.time - firstInstallDate

    return TimeUnit.MILLISECONDS.toHours(diffUpdate) >= 24 && timeFromInstall >= TimeUnit.HOURS.toMillis(3)
}
