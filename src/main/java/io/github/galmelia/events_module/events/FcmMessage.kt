/*
 * Builds an fcm_message event that records an integer priority, flagged for Firebase Analytics
 * only and not Tenjin or AppMetrica.
 */
package io.github.galmelia.events_module.events

import androidx.core.os.bundleOf

data class FcmMessage(
    val priority: Int
) : Event(
    "fcm_message",
    bundleOf(
        "priority" to priority
    ),
    canLogTenjin = false,
    canLogFirebaseAnalytics = true,
    canLogAppMetrica = false,
)
