/*
 * Builds an antibot event for a campaign click, flagged for Firebase Analytics and AppMetrica but
 * not Tenjin.
 */
package io.github.galmelia.events_module.events

import androidx.core.os.bundleOf

/**
 * Campaign "x" yields click="x" plus campaign={x=click}.
 */
data class AntibotClick(
    val campaign: String
) : Event(
    "antibot",
    bundleOf(
        "click" to campaign,
        "campaign" to mapOf(campaign to "click")
    ),
    canLogTenjin = false,
    canLogFirebaseAnalytics = true,
    canLogAppMetrica = true,
)
