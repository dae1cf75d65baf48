/*
 * Time gates for notifications: a three-hour spacing for the steps push, a daytime window, and a
 * per-type three-hour spacing stored under a key built from the type's action.
 */
package io.github.galmelia.cleaner.notifications.extensions

import android.content.Context
import io.github.galmelia.cleaner.notifications.CleanerPreferences
import io.github.galmelia.cleaner.notifications.NotificationType
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

fun Context.canShowByLastFullScanningSteps(): Boolean {
    val lastFullScanningStepsDate = CleanerPreferences.lastFullScanningStepsDate
    val currentDate = Date().time
    val diff = currentDate - lastFullScanningStepsDate

    return TimeUnit.MILLISECONDS.toHours(diff) >= 3 // Пушка на шаги раз в 3 часа
}

fun Context.canShowByDayInterval(notificationType: NotificationType): Boolean {
    val canShow = when (notificationType) {
        else -> {
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            // Same window for every type: hours 8 through 22 inclusive, so 22:59 passes and 23:00
            // does not.
            hour in 8..22
        }
    }

    return canShow
}

fun Context.canShowByLastShowTime(notificationType: NotificationType): Boolean {
    var canShow = false
    val currentTimestamp = Date().time
    val key = "LAST_NOTIFICATION_TIME_${notificationType.action}"
    val lastNotificationTimestamp = CleanerPreferences.sp.getLong(key, 0L)
    val diff = currentTimestamp - lastNotificationTimestamp
    val diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff)

    // Passing also records now as the last show time, so calling this check counts as a show; with
    // nothing stored, the default 0 makes the first call pass.
    if (diffMinutes >= 180) {
        CleanerPreferences.sp.edit().putLong(key, currentTimestamp).apply()
        canShow = true
    }

    return canShow
}
