/*
 * Carries a NotificationType and origin flags through an Intent. generateExtras stores the type as
 * a parcelable extra and appends a "%"-separated marker to the type's action for each true flag.
 * parseExtras splits the action on "%" and checks each marker.
 */
package io.github.galmelia.cleaner.notifications

import android.content.Intent

import androidx.core.os.bundleOf

data class IntentActionData(
        var type: NotificationType,
        val isFromPush: Boolean,
        val isLocalPush: Boolean,
        val isServerPush: Boolean,
        val isFromWidget: Boolean,
        val isRedIndicator: Boolean
) {
    companion object {
        fun parseExtras(intent: Intent?): IntentActionData? {
            intent?.let {
                // Returns null if the extras, the NOTIFICATION_TYPE entry or the action is
                // missing.
                val notificationType = intent.extras?.getParcelable<NotificationType?>(NOTIFICATION_TYPE) ?: return null
                val extras = intent.action?.split("%") ?: return null
                // contains on the split list matches whole tokens only, so one marker cannot match
                // inside another.
                val isFromPush = extras.contains("IS_FROM_PUSH")
                val isLocalPush = extras.contains("IS_LOCAL_PUSH")
                val isServerPush = extras.contains("IS_SERVER_PUSH")
                val isFromWidget = extras.contains("IS_FROM_WIDGET")
                val isRedIndicator = extras.contains("IS_RED_INDICATOR")
                return IntentActionData(notificationType, isFromPush, isLocalPush, isServerPush, isFromWidget, isRedIndicator)
            }
            return null
        }
    }
}

const val NOTIFICATION_TYPE = "NOTIFICATION_TYPE"

fun IntentActionData.generateExtras(intent: Intent) {
    // The result replaces any earlier intent action; for example, base "X" with the red-indicator
    // and widget flags set gives "X%IS_RED_INDICATOR%IS_FROM_WIDGET".
    var action = type.action
    intent.putExtras(bundleOf(NOTIFICATION_TYPE to type))
    if (isRedIndicator) action += "%IS_RED_INDICATOR"
    if (isFromWidget) action += "%IS_FROM_WIDGET"
    if (isFromPush) action += "%IS_FROM_PUSH"
    if (isLocalPush) action += "%IS_LOCAL_PUSH"
    if (isServerPush) action += "%IS_SERVER_PUSH"
    intent.action = action
}
