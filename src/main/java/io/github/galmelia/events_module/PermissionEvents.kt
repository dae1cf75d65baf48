/*
 * Gives each tracked permission step a fixed AppPermission event, so callers pick a case and log
 * its event.
 */
package io.github.galmelia.events_module

import io.github.galmelia.events_module.events.AppPermission
import io.github.galmelia.events_module.events.AppPermission.Action
import io.github.galmelia.events_module.events.AppPermission.Permission
import io.github.galmelia.events_module.events.Event

/**
 * Storage and overlay have three steps: a custom dialog, a settings redirect and an allow step.
 * Notifications and battery have only a platform dialog and its allow step.
 */
sealed class PermissionEvents(val event: Event) {
    /**
     * Each case builds its AppPermission once, when the object is first used.
     */
    data object StorageAsk : PermissionEvents(AppPermission(Permission.manage_storage, Action.show_custom_dialog))
    data object StorageRedirect : PermissionEvents(AppPermission(Permission.manage_storage, Action.redirect_to_settings))
    data object StorageAllow : PermissionEvents(AppPermission(Permission.manage_storage, Action.allow_settings))
    data object OverlayAsk : PermissionEvents(AppPermission(Permission.draw_overlay, Action.show_custom_dialog))
    data object OverlayRedirect : PermissionEvents(AppPermission(Permission.draw_overlay, Action.redirect_to_settings))
    data object OverlayAllow : PermissionEvents(AppPermission(Permission.draw_overlay, Action.allow_settings))
    data object NotificationsAsk : PermissionEvents(AppPermission(Permission.post_notifications, Action.show_platform_dialog))
    data object NotificationsAllow : PermissionEvents(AppPermission(Permission.post_notifications, Action.allow_platform_dialog))
    data object IgnoreBatteryAsk : PermissionEvents(AppPermission(Permission.ignore_battery, Action.show_platform_dialog))
    data object IgnoreBatteryAllow : PermissionEvents(AppPermission(Permission.ignore_battery, Action.allow_platform_dialog))
}
