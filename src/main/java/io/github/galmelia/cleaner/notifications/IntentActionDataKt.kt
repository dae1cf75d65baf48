@file:JvmName("IntentActionDataKt")

package io.github.galmelia.cleaner.notifications

import android.content.Intent

import androidx.core.os.bundleOf

const val NOTIFICATION_TYPE = "NOTIFICATION_TYPE"

/**
 * Tokens are appended in a fixed order. For example, action "A" with the red indicator and push
 * flags gives "A%IS_RED_INDICATOR%IS_FROM_PUSH". This replaces any action the intent had.
 */
fun IntentActionData.generateExtras(intent: Intent) {
    var action = type.action
    intent.putExtras(bundleOf(NOTIFICATION_TYPE to type))
    if (isRedIndicator) action += "%IS_RED_INDICATOR"
    if (isFromWidget) action += "%IS_FROM_WIDGET"
    if (isFromPush) action += "%IS_FROM_PUSH"
    if (isLocalPush) action += "%IS_LOCAL_PUSH"
    if (isServerPush) action += "%IS_SERVER_PUSH"
    intent.action = action
}
