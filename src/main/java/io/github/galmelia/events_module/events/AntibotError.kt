/*
 * Builds an antibot_logs event that carries one error string, flagged for Firebase Analytics and
 * AppMetrica but not Tenjin.
 */
package io.github.galmelia.events_module.events

import androidx.core.os.bundleOf

data class AntibotError(
    val error: String
) : Event(
    "antibot_logs",
    bundleOf(
        "error" to error
    ),
    canLogTenjin = false,
    canLogFirebaseAnalytics = true,
    canLogAppMetrica = true,
)
