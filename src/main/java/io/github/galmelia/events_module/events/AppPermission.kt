/*
 * Defines permission analytics events: one pairs a permission with a user action, and two nested
 * events read the current overlay or notification state from the system. All are flagged for
 * Firebase Analytics and none for Tenjin.
 */
package io.github.galmelia.events_module.events

import android.content.Context
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf

/**
 * The bundle holds one entry keyed by the enum constant names, e.g. draw_overlay with
 * show_custom_dialog gives draw_overlay=show_custom_dialog.
 */
data class AppPermission(
    val permission: Permission,
    val action: Action
) : Event(
    "app_permission",
    bundleOf(
        permission.name to action.name
    ),
    canLogTenjin = false,
    canLogFirebaseAnalytics = true,
    canLogAppMetrica = true,
) {
    enum class Permission {
        post_notifications,
        ignore_battery,
        draw_overlay,
        manage_storage,
    }

    /**
     * Constant names become logged values, so renaming one changes what analytics receives.
     */
    enum class Action {
        show_platform_dialog,
        show_custom_dialog,
        allow_platform_dialog,
        redirect_to_settings,
        allow_settings,
    }

    /**
     * Settings.canDrawOverlays is read once, when the event is constructed, so has_permission
     * reflects that moment.
     */
    data class InteractionOverlayPermission(
        val context: Context
    ) : Event(
        "interaction_overlay_permission",
        bundleOf("has_permission" to Settings.canDrawOverlays(context)),
        canLogTenjin = false,
        canLogFirebaseAnalytics = true,
        canLogAppMetrica = true,
    )

    /**
     * Unlike its siblings, this event is not flagged for AppMetrica.
     */
    data class InteractionSystemNotifications(
        val context: Context
    ) : Event(
        "interaction_system_notifications",
        bundleOf("has_permission" to NotificationManagerCompat.from(context).areNotificationsEnabled()),
        canLogTenjin = false,
        canLogFirebaseAnalytics = true,
        canLogAppMetrica = false,
    )
}
