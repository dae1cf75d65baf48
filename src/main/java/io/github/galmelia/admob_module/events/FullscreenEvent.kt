/*
 * Defines the analytics events for the interstitial and rewarded fullscreen ad flows, each a typed
 * record that becomes a generic Event as soon as it is constructed. Every subclass supplies a
 * prefix, a fixed state string and its own small parameter bundle. The sealed base then picks the
 * matching fullscreen service on the AdmobService singleton and merges in the cache size, a
 * first-launch flag, the configured show interval, the lifetime impression count and the
 * service-wide events bundle. The resulting Event is named after the prefix, and its payload holds
 * one entry: the state string mapped to the merged bundle. The stats are read inside the
 * constructor, so creating any event reads AdmobService.instance and captures its values at that
 * moment.
 */
package io.github.galmelia.admob_module.events

import android.os.Bundle

import androidx.core.os.bundleOf

import io.github.galmelia.admob_module.AdmobService
import io.github.galmelia.admob_module.services.fullscreen.AbstractFullscreenService
import io.github.galmelia.admob_module.settings.mergeWith
import io.github.galmelia.events_module.events.Event

/**
 * The super call uses the constructor arguments, not the open properties, so it sees exactly what
 * each subclass passes up. The three trailing Boolean flags go to Event unchanged. Example: OnPaid
 * with Prefix.rewarded yields an Event named "rewarded_events" whose bundle has the single key
 * "on_paid".
 */
sealed class FullscreenEvent(
    open val keyPrefix: Prefix,
    val state: String,
    open val params: Bundle,
) : Event(
    "${keyPrefix.name}_events",
    bundleOf(
        state to run {
            /**
             * This block runs during construction, so the stats below are a snapshot from when the
             * event object is created, not from when it is later handled.
             */
            val admobService = AdmobService.instance
            /**
             * Prefix has only two values, so the else branch covers exactly rewarded. A new Prefix
             * value would also fall into this branch and read the rewarded service's stats.
             */
            val fullscreenService: AbstractFullscreenService<*> = if (keyPrefix == Prefix.interstitial) {
                admobService.interstitialService
            } else {
                admobService.rewardedService
            }
            /**
             * Example: an init count of 1 gives true, while 0 or 2 give false, so the flag is true
             * only while the count is exactly one.
             */
            val isFirstLaunch = admobService.admobServiceInitCount == 1L
            // Event params, then the shared service stats, then the service-wide events bundle
            params.mergeWith(
                bundleOf(
                    Params.cache_size.name to fullscreenService.cacheSize,
                    Params.is_first_launch.name to isFirstLaunch,
                    Params.config_seconds_between_shows.name to fullscreenService.getIntervalSeconds(),
                    Params.lifetime_impression_count.name to fullscreenService.impressionCountTotal,
                ).mergeWith(admobService.eventsBundle)
            )
        }
    ),
    false,
    true,
    true,
) {
    // The constant names are used directly as text. Prefix.name becomes the event name prefix and
    // is compared above to choose the service, so renaming a constant changes the emitted event
    // name.
    enum class Prefix {
        interstitial,
        rewarded,
    }

    // Each constant's name is the bundle key written into the event, so renaming a constant
    // changes the key seen downstream. No subclass sets cache_size, is_first_launch,
    // config_seconds_between_shows or lifetime_impression_count; only the base class fills them.
    enum class Params {
        error,
        placement,
        is_first_launch,
        is_retry,
        cache_size,
        cache_position,
        has_internet_access,
        is_loading_in_progress,
        config_seconds_between_shows,
        lifetime_impression_count,
        value_micros,
        payout,
        loading_duration_seconds,
        seconds_ago_did_showed,
        seconds_ago_did_display_flow_call,
    }

    // A data class bases equals, hashCode and toString on its own constructor properties only, not
    // on the merged bundle. Two equal events can therefore carry different service stats captured
    // at different times.
    data class InitPreloadCall(
        override val keyPrefix: Prefix,
        val placement: String,
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "init_preload_call",
        params = bundleOf(Params.placement.name to placement)
    )

    // The message goes under the shared error key, the same key every failure event here uses.
    data class InitPreloadCallCanceled(
        override val keyPrefix: Prefix,
        val placement: String,
        val message: String,
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "init_preload_call_canceled",
        params = bundleOf(Params.placement.name to placement, Params.error.name to message)
    )

    // valueMicros and payout pass through unchanged; no conversion out of micros happens here.
    data class OnPaid(
        override val keyPrefix: Prefix,
        val placement: String,
        val valueMicros: Long,
        val payout: String,
        val cachePosition: Int
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "on_paid",
        params = bundleOf(
            Params.placement.name to placement, Params.cache_position.name to cachePosition,
            Params.value_micros.name to valueMicros, Params.payout.name to payout
        )
    )

    // secondsAgoShowed is stored as given, so the caller computes the elapsed seconds.
    data class OnShowed(
        override val keyPrefix: Prefix,
        val placement: String,
        val cachePosition: Int,
        val secondsAgoShowed: Long
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "on_showed",
        params = bundleOf(
            Params.placement.name to placement, Params.cache_position.name to cachePosition,
            Params.seconds_ago_did_showed.name to secondsAgoShowed
        )
    )

    data class OnDismiss(
        override val keyPrefix: Prefix,
        val placement: String,
        val cachePosition: Int
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "on_dismiss",
        params = bundleOf(Params.placement.name to placement, Params.cache_position.name to cachePosition)
    )

    // This has the same keys as OnDismiss, plus the failure message under error.
    data class OnFailedToShow(
        override val keyPrefix: Prefix,
        val placement: String,
        val message: String,
        val cachePosition: Int
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "on_failed_to_show",
        params = bundleOf(
            Params.placement.name to placement, Params.error.name to message,
            Params.cache_position.name to cachePosition
        )
    )

    // Only placement and cache position are sent, with no reward amount. Nothing here restricts
    // keyPrefix to rewarded.
    data class OnUserReward(
        override val keyPrefix: Prefix,
        val placement: String,
        val cachePosition: Int
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "on_user_reward",
        params = bundleOf(Params.placement.name to placement, Params.cache_position.name to cachePosition)
    )

    data class OnImpression(
        override val keyPrefix: Prefix,
        val placement: String,
        val cachePosition: Int
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "on_impression",
        params = bundleOf(Params.placement.name to placement, Params.cache_position.name to cachePosition)
    )

    data class OnClicked(
        override val keyPrefix: Prefix,
        val placement: String,
        val cachePosition: Int
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "on_clicked",
        params = bundleOf(Params.placement.name to placement, Params.cache_position.name to cachePosition)
    )

    // loadingDuration is written without conversion under loading_duration_seconds, so that key
    // name sets the unit callers must supply.
    data class OnLoaded(
        override val keyPrefix: Prefix,
        val placement: String,
        val cachePosition: Int,
        val isRetry: Boolean,
        val loadingDuration: Long
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "on_loaded",
        params = bundleOf(
            Params.placement.name to placement, Params.cache_position.name to cachePosition,
            Params.is_retry.name to isRetry, Params.loading_duration_seconds.name to loadingDuration
        )
    )

    // This has the same keys as OnLoaded, plus the failure message under error.
    data class OnFailedToLoad(
        override val keyPrefix: Prefix,
        val placement: String,
        val message: String,
        val cachePosition: Int,
        val isRetry: Boolean,
        val loadingDuration: Long
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "on_failed_to_load",
        params = bundleOf(
            Params.placement.name to placement, Params.error.name to message,
            Params.cache_position.name to cachePosition, Params.is_retry.name to isRetry,
            Params.loading_duration_seconds.name to loadingDuration
        )
    )

    // This event carries no cache position, only the placement and the elapsed seconds the caller
    // computed.
    data class DisplayFlowCall(
        override val keyPrefix: Prefix,
        val placement: String,
        val secondsAgoDisplayFlowCall: Long
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "display_flow_call",
        params = bundleOf(
            Params.placement.name to placement,
            Params.seconds_ago_did_display_flow_call.name to secondsAgoDisplayFlowCall,
        )
    )

    data class DisplayArrayCachesCall(
        override val keyPrefix: Prefix,
        val placement: String,
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "display_array_caches_call",
        params = bundleOf(Params.placement.name to placement)
    )

    // DisplayArrayCachesCall, DisplayCacheCall and DisplayCall differ only in their state string
    // and in whether cache_position is included.
    data class DisplayCacheCall(
        override val keyPrefix: Prefix,
        val placement: String,
        val cachePosition: Int,
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "display_cache_call",
        params = bundleOf(Params.placement.name to placement, Params.cache_position.name to cachePosition)
    )

    data class DisplayCall(
        override val keyPrefix: Prefix,
        val placement: String,
        val cachePosition: Int,
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "display_call",
        params = bundleOf(Params.placement.name to placement, Params.cache_position.name to cachePosition)
    )

    // RetryLoadCall also takes isRetry from the caller rather than fixing it to true, so both load
    // events report whatever flag they are given.
    data class LoadCall(
        override val keyPrefix: Prefix,
        val placement: String,
        val cachePosition: Int,
        val isRetry: Boolean,
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "load_call",
        params = bundleOf(
            Params.placement.name to placement, Params.cache_position.name to cachePosition,
            Params.is_retry.name to isRetry
        )
    )

    data class RetryLoadCall(
        override val keyPrefix: Prefix,
        val placement: String,
        val message: String,
        val cachePosition: Int,
        val isRetry: Boolean,
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "retry_load_call",
        params = bundleOf(
            Params.placement.name to placement, Params.error.name to message,
            Params.cache_position.name to cachePosition, Params.is_retry.name to isRetry
        )
    )

    // The failure variants of DisplayFlowCall and DisplayArrayCachesCall carry only placement and
    // error and drop any elapsed-seconds value.
    data class DisplayFlowCallFailed(
        override val keyPrefix: Prefix,
        val placement: String,
        val message: String
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "display_flow_call_failed",
        params = bundleOf(Params.placement.name to placement, Params.error.name to message)
    )

    data class DisplayArrayCachesCallFailed(
        override val keyPrefix: Prefix,
        val placement: String,
        val message: String
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "display_array_caches_call_failed",
        params = bundleOf(Params.placement.name to placement, Params.error.name to message)
    )

    // isLoading is written under is_loading_in_progress, a key whose name differs from the
    // property name.
    data class DisplayCacheCallFailed(
        override val keyPrefix: Prefix,
        val placement: String,
        val message: String,
        val cachePosition: Int,
        val isLoading: Boolean,
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "display_cache_call_failed",
        params = bundleOf(
            Params.placement.name to placement, Params.error.name to message,
            Params.cache_position.name to cachePosition,
            Params.is_loading_in_progress.name to isLoading,
        )
    )

    // This matches OnFailedToLoad's keys, except that has_internet_access takes the place of
    // loading_duration_seconds.
    data class OnFailedToLoadInternetAccess(
        override val keyPrefix: Prefix,
        val placement: String,
        val message: String,
        val cachePosition: Int,
        val isRetry: Boolean,
        val hasInternetAccess: Boolean
    ) : FullscreenEvent(
        keyPrefix = keyPrefix,
        state = "on_failed_to_load_internet_access",
        params = bundleOf(
            Params.placement.name to placement, Params.error.name to message,
            Params.cache_position.name to cachePosition, Params.is_retry.name to isRetry,
            Params.has_internet_access.name to hasInternetAccess
        )
    )
}
