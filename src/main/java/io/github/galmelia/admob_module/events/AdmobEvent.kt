/*
 * Defines analytics events for the ad module, logged under admob_events to AppMetrica and Tenjin
 * but not Firebase Analytics. Each bundle nests the given params, an is_first_launch flag and the
 * service's eventsBundle under the event's state key.
 */
package io.github.galmelia.admob_module.events

import android.os.Bundle

import androidx.core.os.bundleOf

import io.github.galmelia.admob_module.AdmobService
import io.github.galmelia.admob_module.settings.mergeWith
import io.github.galmelia.events_module.events.Event

sealed class AdmobEvent(val state: String, val params: Bundle): Event(
    eventKey = "admob_events",
    bundle = with(AdmobService.instance) {
        bundleOf(
            state to params.mergeWith(
                bundleOf(
                    "is_first_launch" to (admobServiceInitCount == 1L)
                ).mergeWith(eventsBundle)
            )
        )
    },
    canLogFirebaseAnalytics = false,
    canLogAppMetrica = true,
    canLogTenjin = true
) {

    // As a Kotlin object this is built once, on first access, so its bundle keeps the flag and
    // eventsBundle from that moment.
    data object Initialize : AdmobEvent(
        state = "initialize",
        params = bundleOf()
    )

    data object Initialized : AdmobEvent(
        state = "initialized",
        params = bundleOf()
    )

    enum class Params {
        error,
        placement,
        is_first_launch,
        config_anim_duration_without_cache,
        config_anim_duration_with_cache,
    }

}
