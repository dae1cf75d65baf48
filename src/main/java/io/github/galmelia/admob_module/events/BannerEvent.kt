/*
 * Ad analytics events for banner and native slots. Each subclass fixes a state string and builds a
 * params bundle. The sealed base passes Event a name made from the prefix and a bundle that holds
 * that one state entry. Every subclass puts the placement in its params, and OnPaid,
 * OnFailedToLoad and OnImpression add their own Params keys. Callers build a subclass and hand it
 * to logEvent, so the state and key strings here are what reach the logs.
 */
package io.github.galmelia.admob_module.events

import android.os.Bundle

import androidx.core.os.bundleOf

import io.github.galmelia.events_module.events.Event

/**
 * Logged under "<prefix>_events", e.g. "banner_events", as one key, the state, whose value is the
 * params bundle.
 */
sealed class BannerEvent(
    keyPrefix: Prefix,
    state: String,
    params: Bundle,
) : Event(
    "${keyPrefix.name}_events",
    bundleOf(state to params),
    false,
    true,
    true,
) {
    // The names are the event-name prefixes verbatim.
    enum class Prefix {
        banner,
        /**
         * The trailing underscore is part of the name, so the event name becomes native__events,
         * with two underscores.
         */
        native_,
    }

    // The names are the bundle keys.
    enum class Params {
        /**
         * Keys are taken from the entry names, so renaming an entry renames the logged key.
         */
        error,
        placement,
        value_micros,
        payout,
        seconds_ago_did_showed,
    }

    data class LoadCall(val keyPrefix: Prefix, val placement: String) : BannerEvent(
        keyPrefix, "load_call", bundleOf(Params.placement.name to placement)
    )

    data class OnClicked(val keyPrefix: Prefix, val placement: String) : BannerEvent(
        keyPrefix, "on_clicked", bundleOf(Params.placement.name to placement)
    )

    data class OnDismiss(val keyPrefix: Prefix, val placement: String) : BannerEvent(
        keyPrefix, "on_dismiss", bundleOf(Params.placement.name to placement)
    )

    data class OnLoaded(val keyPrefix: Prefix, val placement: String) : BannerEvent(
        keyPrefix, "on_loaded", bundleOf(Params.placement.name to placement)
    )

    data class OnOpened(val keyPrefix: Prefix, val placement: String) : BannerEvent(
        keyPrefix, "on_opened", bundleOf(Params.placement.name to placement)
    )

    data class OnPaid(
        val keyPrefix: Prefix,
        val placement: String,
        val valueMicros: Long,
        val payout: String,
    ) : BannerEvent(
        keyPrefix,
        "on_paid",
        bundleOf(
            Params.placement.name to placement,
            Params.value_micros.name to valueMicros, Params.payout.name to payout
        )
    )

    data class OnFailedToLoad(
        val keyPrefix: Prefix,
        val placement: String,
        val message: String,
    ) : BannerEvent(
        keyPrefix,
        "on_failed_to_load",
        bundleOf(Params.placement.name to placement, Params.error.name to message)
    )

    /**
     * secondsAgoShowed is logged under seconds_ago_did_showed, so the property name and the key
     * differ.
     */
    data class OnImpression(
        val keyPrefix: Prefix,
        val placement: String,
        val secondsAgoShowed: Long,
    ) : BannerEvent(
        keyPrefix,
        "on_impression",
        bundleOf(
            Params.placement.name to placement,
            Params.seconds_ago_did_showed.name to secondsAgoShowed
        )
    )
}
