/*
 * Uses the same antibot key as the click event but records ip, so campaign "x" yields ip="x" and
 * campaign={x=ip}.
 */
package io.github.galmelia.events_module.events

import androidx.core.os.bundleOf

data class AntibotIp(
    val campaign: String
) : Event(
    "antibot",
    bundleOf(
        "ip" to campaign,
        "campaign" to mapOf(campaign to "ip")
    ),
    canLogTenjin = false,
    canLogFirebaseAnalytics = true,
    canLogAppMetrica = true,
)
