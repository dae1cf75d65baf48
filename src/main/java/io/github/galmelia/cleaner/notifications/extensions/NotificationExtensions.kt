/*
 * Helpers for the optimization notification and its look: one checks whether the notification of a
 * given group is showing, one cancels it only when it belongs to the battery group, one creates a
 * high-importance channel inside a group with the same id, and the rest tint a builder or
 * RemoteViews. Both tint helpers act only when CleanerApplication.isFlexibleSystemNotifications()
 * is true, and they choose the dark or light background color from isDarkMode() at call time. The
 * RemoteViews setters call view methods by name through setInt, so the target view must have a
 * public method with that name that takes an int.
 */
package io.github.galmelia.cleaner.notifications.extensions

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import io.github.galmelia.cleaner.notifications.CleanerApplication
import io.github.galmelia.cleaner.notifications.NotificationType
import io.github.galmelia.cleaner.notifications.service.notifications.CleanerNotificationsService.Companion.OPTIMIZATION_NOTIFICATION_CHANNEL_ID

/**
 * True only when a notification with id OPTIMIZATION_NOTIFICATION_CHANNEL_ID in the given group is
 * showing; activeNotifications lists only this app's own posted notifications.
 */
fun Context.hasAlreadyVisibleNotification(group: NotificationType.Group): Boolean {
    // The platform NotificationManager is used here because activeNotifications is on that class
    // and needs API 23.
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    for (statusBarNotif in manager.activeNotifications) {
        if (OPTIMIZATION_NOTIFICATION_CHANNEL_ID == statusBarNotif.id) {
            if (group.value == statusBarNotif.notification.group) {
                return true
            }
        }
    }
    return false
}

/**
 * Cancels that id only while it belongs to the battery group, so another type posted under the
 * same id stays visible.
 */
fun Context.cancelBatteryNotification() {
    val isShow = hasAlreadyVisibleNotification(NotificationType.Group.BATTERY)
    if (isShow) {
        NotificationManagerCompat.from(this).cancel(OPTIMIZATION_NOTIFICATION_CHANNEL_ID)
    }
}

/**
 * The group's id and name both equal id, and the channel is named after the package name, so users
 * see the package name in system settings; vibration is on and importance is high.
 */
fun createNotificationChannel(context: Context, id: String) {
    val notificationManager = NotificationManagerCompat.from(context)
    notificationManager.createNotificationChannelGroup(
        NotificationChannelGroup(id, id)
    )
    val channel = NotificationChannel(id, context.packageName, NotificationManager.IMPORTANCE_HIGH)
    channel.enableVibration(true)
    // Links the channel to the group created just above under the same id, so the group must exist
    // before the channel is registered.
    channel.group = id
    notificationManager.createNotificationChannel(channel)
}

/**
 * When flexible notifications are off, the builder is left untouched and keeps the system default
 * color.
 */
fun NotificationCompat.Builder.resolveColorizedBackground() {
    if (CleanerApplication.isFlexibleSystemNotifications()) {
        this.setColor(
            if (CleanerApplication.isDarkMode()) CleanerApplication.instance.fcmNotificationBackgroundInDarkModeColor else CleanerApplication.instance.fcmNotificationBackgroundInWhiteModeColor
        )
        this.setColorized(true)
    }
}

fun resolveColorizedBackground(remoteViews: RemoteViews, viewId: Int) {
    if (CleanerApplication.isFlexibleSystemNotifications()) {
        remoteViews.setBackgroundColor(
            viewId,
            if (CleanerApplication.isDarkMode()) CleanerApplication.instance.fcmNotificationBackgroundInDarkModeColor else CleanerApplication.instance.fcmNotificationBackgroundInWhiteModeColor
        )
    }
}

/**
 * Calls View.setBackgroundColor(int) on the view with viewId when the RemoteViews are applied.
 */
fun RemoteViews.setBackgroundColor(viewId: Int, color: Int) {
    setInt(viewId, "setBackgroundColor", color)
}

/**
 * Calls setColorFilter(int) by name, so viewId should point to a view that has that method, such
 * as an ImageView.
 */
fun RemoteViews.setColorFilter(viewId: Int, color: Int) {
    setInt(viewId, "setColorFilter", color)
}
