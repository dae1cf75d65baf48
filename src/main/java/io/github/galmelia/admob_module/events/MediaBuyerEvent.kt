/*
 * Defines events that carry their data in the event key alone, built from a prefix and a count,
 * with an empty bundle.
 */
package io.github.galmelia.admob_module.events

import androidx.core.os.bundleOf

import io.github.galmelia.events_module.events.Event

sealed class MediaBuyerEvent(open val key: String) : Event(
    eventKey = key,
    bundle = bundleOf(),
    canLogFirebaseAnalytics = false,
    canLogAppMetrica = true,
    canLogTenjin = true
) {

    /**
     * For a prefix named P and a count of 3, the key is ad_impression_P_3.
     */
    data class AdImpression(val keyPrefix: FullscreenEvent.Prefix, val count: Long) : MediaBuyerEvent(
        key = "ad_impression_${keyPrefix.name}_$count",
    )

}
