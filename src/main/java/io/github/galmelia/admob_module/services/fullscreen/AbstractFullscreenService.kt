/*
 * Keeps a fixed-size pool of preloaded fullscreen ads and shows the first one that is ready.
 * Subclasses supply the SDK calls for loading, showing and setting the paid listener. This class
 * moves each slot through loading, retries with a growing delay, display, and a new load after
 * dismissal or a failed show. display walks the slots in order, and any empty slot it passes gets
 * a fresh preload. The show and dismiss callbacks live in shared fields: each display call
 * overwrites them, and the SDK content callback reads them later.
 */
package io.github.galmelia.admob_module.services.fullscreen

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import io.github.galmelia.admob_module.events.FullscreenEvent
import io.github.galmelia.admob_module.events.MediaBuyerEvent
import io.github.galmelia.admob_module.settings.AdmobPreferences
import io.github.galmelia.admob_module.settings.formatPayout
import io.github.galmelia.events_module.logEvent
import io.github.galmelia.events_module.postback.PostbackService
import io.github.galmelia.events_module.utils.NetworkManager
import java.util.Date
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlin.concurrent.schedule

/**
 * Milliseconds between the SDK reporting an ad as shown and the show callback running.
 */
const val DELAY_MILLIS_FULLSCREEN_CACHE = 1000L

abstract class AbstractFullscreenService<AD>(
    val cacheSize: Int,
    preferences: AdmobPreferences,
    internal var unitId: String,
    private var intervalSeconds: Long,
    private val maxRetriesCount: Int,
    private val retriesTimeMultiplicationFactor: Float,
) : FullscreenService(preferences) {
    /**
     * One slot per position, from 0 to cacheSize-1; the shown code reuses these slots and never
     * reassigns the list.
     */
    private var caches: List<FullscreenCacheData<AD>> = List(cacheSize) { n ->
        FullscreenCacheData(n)
    }

    private var firstLaunch = false
    private var displayPlacement: String? = null

    /**
     * Shared by all slots, so the last display call wins: a later display replaces the callbacks
     * of an ad that is still on screen.
     */
    private var showCallback: (() -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    abstract val fullscreenEventKey: FullscreenEvent.Prefix

    /**
     * Starts a load in every slot; preload's guard skips slots that are already loading or already
     * hold an ad.
     */
    override fun prepopulate(activity: Activity, placement: String) {
        caches.forEach { cache ->
            preload(cache, activity, placement, false)
        }
    }

    abstract fun sdkLoad(
        activity: Activity,
        adRequest: AdRequest,
        onLoaded: (ad: AD) -> Unit,
        onFailed: (loadAdError: LoadAdError) -> Unit,
    )

    abstract fun sdkDisplay(
        fullscreen: AD, activity: Activity, placement: String, cachePosition: Int,
    )

    abstract fun sdkSetOnPaidEventListener(fullscreen: AD, onPaid: (AdValue) -> Unit)

    /**
     * A no-op unless the slot is idle and empty, so repeated calls never start a second load for
     * the same slot.
     */
    private fun preload(
        cache: FullscreenCacheData<AD>,
        activity: Activity,
        placement: String,
        isRetry: Boolean,
    ) {
        val cachePosition = cache.position
        if (!cache.isLoading && cache.fullscreen == null) {
            cache.isLoading = true
            // The timestamp set here is read by stopMeasureLoadingFullscreen in both the success
            // and the failure callback.
            startMeasureLoadingFullscreen(cache)

            logEvent(FullscreenEvent.LoadCall(fullscreenEventKey, placement, cachePosition, isRetry))

            val adRequest = AdRequest.Builder().build()
            sdkLoad(activity, adRequest, onLoaded = { ad ->
                val loadingSeconds = stopMeasureLoadingFullscreen(cache)
                logEvent(FullscreenEvent.OnLoaded(fullscreenEventKey,
                    placement,
                    cachePosition,
                    isRetry,
                    loadingSeconds))
                cache.isLoading = false
                cache.retryCount = 0
                setupFullscreen(cache, activity, ad, placement)
            }, onFailed = { loadAdError ->
                NetworkManager.fetchIpAddress(activity) { hasInternetAccess ->
                    logEvent(FullscreenEvent.OnFailedToLoadInternetAccess(fullscreenEventKey,
                        placement,
                        loadAdError.message,
                        cachePosition,
                        isRetry,
                        hasInternetAccess))
                }
                val message = loadAdError.message
                val loadingSeconds = stopMeasureLoadingFullscreen(cache)
                logEvent(FullscreenEvent.OnFailedToLoad(fullscreenEventKey,
                    placement,
                    message,
                    cachePosition,
                    isRetry,
                    loadingSeconds))
                cache.isLoading = false
                cache.fullscreen = null
                if (cache.retryCount < maxRetriesCount) {
                    // The delay grows linearly and is truncated by toLong: with a factor of 1.5,
                    // retries 1, 2 and 3 wait 1, 3 and 4 seconds. isLoading was cleared above, so
                    // the retried preload passes the guard.
                    cache.retryCount++
                    val delaySeconds =
                        (cache.retryCount * retriesTimeMultiplicationFactor).toLong()
                    Timer().schedule(TimeUnit.SECONDS.toMillis(delaySeconds)) {
                        // The Timer fires on a background thread, so the retry switches back to
                        // the UI thread before calling the SDK.
                        activity.runOnUiThread {
                            logEvent(FullscreenEvent.RetryLoadCall(fullscreenEventKey,
                                placement,
                                loadAdError.message,
                                cachePosition,
                                isRetry))
                            // retryCount carries over into this call and is reset only on success
                            // or at the limit, so one failure chain gets at most maxRetriesCount
                            // retries.
                            preload(cache, activity, placement, isRetry = true)
                        }
                    }
                } else {
                    // Resetting at the limit lets a later preload from display or dismissal start
                    // a full new retry sequence.
                    cache.retryCount = 0
                }
            })
        }
    }

    /**
     * Returns true when the slot held an ad and display started. Otherwise it logs, starts a
     * preload of this slot and returns false so the caller tries the next slot. The callbacks are
     * stored even when the slot is empty.
     */
    private fun tryDisplay(
        cache: FullscreenCacheData<AD>,
        activity: Activity,
        firstLaunch: Boolean,
        placement: String,
        showCallback: (() -> Unit)?,
        dismissCallback: (() -> Unit)?,
    ): Boolean {
        val cachePosition = cache.position
        this.showCallback = showCallback
        this.dismissCallback = dismissCallback
        this.firstLaunch = firstLaunch

        logEvent(FullscreenEvent.DisplayCacheCall(fullscreenEventKey, placement, cachePosition))

        // run returns null after starting the preload, so the let branch is skipped and the elvis
        // yields false.
        return (cache.fullscreen ?: run {
            logEvent(FullscreenEvent.DisplayCacheCallFailed(fullscreenEventKey,
                placement,
                "Fullscreen AD is null",
                cachePosition,
                cache.isLoading))
            preload(cache, activity, placement, isRetry = false)
            null
        })?.let { fullscreen ->
            display(fullscreen, activity, placement, cachePosition)
            true
        } ?: false
    }

    /**
     * Tries the slots in position order and stops at the first one holding an ad. If none is
     * ready, every slot has had a preload attempted and the dismiss callback runs at once, so the
     * caller is not left waiting.
     */
    override fun display(
        activity: Activity,
        placement: String,
        isFirstLaunch: Boolean,
        showCallback: () -> Unit,
        dismissCallback: () -> Unit
    ) {
        displayPlacement = placement
        logEvent(FullscreenEvent.DisplayArrayCachesCall(fullscreenEventKey, placement))
        for (cache in caches) {
            if (tryDisplay(cache,
                    activity,
                    isFirstLaunch,
                    placement,
                    showCallback,
                    dismissCallback)) {
                return
            }
        }
        logEvent(FullscreenEvent.DisplayArrayCachesCallFailed(fullscreenEventKey,
            placement,
            "No successful calls display ads from array [${caches.size}] caches"))
        clearDismissCallback()
    }

    private fun display(
        fullscreen: AD,
        activity: Activity,
        placement: String,
        cachePosition: Int,
    ) {
        logEvent(FullscreenEvent.DisplayCall(fullscreenEventKey, placement, cachePosition))
        sdkDisplay(fullscreen, activity, placement, cachePosition)
    }

    /**
     * Runs the pending dismiss callback at most once; clearing it stops a later dismissal or show
     * failure from calling it again.
     */
    private fun clearDismissCallback() {
        dismissCallback?.invoke()
        dismissCallback = null
    }

    /**
     * Stores the loaded ad in the slot and attaches listeners that capture this slot, activity and
     * placement. Every later event for this ad reports those values.
     */
    private fun setupFullscreen(
        cache: FullscreenCacheData<AD>,
        activity: Activity,
        fullscreen: AD,
        placement: String,
    ) {
        val cachePosition = cache.position
        cache.fullscreen = fullscreen

        sdkSetOnPaidEventListener(fullscreen) { adValue ->
            val value = adValue.valueMicros
            // valueMicros is in millionths of a currency unit, so 1,250,000 micros gives a payout
            // of 1.25.
            val payout = value / 1000000f

            logEvent(FullscreenEvent.OnPaid(fullscreenEventKey,
                placement,
                value,
                payout.formatPayout(),
                cachePosition))
            PostbackService.getInstance().logPayout(activity, payout.formatPayout())
        }

        val fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                logEvent(FullscreenEvent.OnClicked(fullscreenEventKey, placement, cachePosition))
            }

            override fun onAdImpression() {
                // The total is incremented first so both the log event and the postback carry the
                // updated count.
                incrementImpressionCountTotal()

                logEvent(FullscreenEvent.OnImpression(fullscreenEventKey, placement, cachePosition))
                logEvent(MediaBuyerEvent.AdImpression(fullscreenEventKey, impressionCountTotal))

                PostbackService.getInstance()
                    .logInterstitialImpression(activity, impressionCountTotal)
            }

            override fun onAdDismissedFullScreenContent() {
                clearDismissCallback()
                logEvent(FullscreenEvent.OnDismiss(fullscreenEventKey, placement, cachePosition))
                // The slot was emptied when the ad showed, so this preload passes the guard and
                // loads a replacement.
                preload(cache, activity, placement, false)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                logEvent(FullscreenEvent.OnFailedToShow(fullscreenEventKey,
                    placement,
                    error.message,
                    cachePosition))
                clearDismissCallback()
                // A failed ad is not shown again: the slot is emptied so this preload loads a
                // replacement.
                cache.fullscreen = null
                preload(cache, activity, placement, false)
            }

            override fun onAdShowedFullScreenContent() {
                val showedAgo = processShowedAndGetShowedSecondsAgo()
                logEvent(FullscreenEvent.OnShowed(fullscreenEventKey,
                    placement,
                    cachePosition,
                    showedAgo))
                // Emptying the slot on show stops display from picking this ad again and lets the
                // preload after dismissal start a new load.
                cache.fullscreen = null
                // The showCallback field is read when the timer fires, so a display call made
                // during the delay changes which callback runs.
                Timer().schedule(DELAY_MILLIS_FULLSCREEN_CACHE) {
                    showCallback?.let { action ->
                        activity.runOnUiThread {
                            action()
                        }
                    }
                }
            }
        }
        // The content callback is attached only for these two types; any other AD type gets no
        // content callback here.
        when (fullscreen) {
            is InterstitialAd -> fullscreen.fullScreenContentCallback = fullScreenContentCallback
            is RewardedAd -> fullscreen.fullScreenContentCallback = fullScreenContentCallback
        }
    }

    override fun getIntervalSeconds() = intervalSeconds

    /**
     * For example, with a 30 s interval and the last show 20 s ago, delta is 20000 against 30000,
     * so the result is false.
     */
    override fun isIntervalPassed(activity: Activity): Boolean {
        val intervalMillis = TimeUnit.SECONDS.toMillis(getIntervalSeconds())
        val delta = System.currentTimeMillis() - lastShowedMillis
        return delta >= intervalMillis
    }

    /**
     * Slots that are still loading do not count; only a stored ad makes this true.
     */
    override fun isCached(): Boolean = caches.any { it.fullscreen != null }

    /**
     * Truncates toward zero, so a 1999 ms load reports 1 second.
     */
    private fun stopMeasureLoadingFullscreen(cache: FullscreenCacheData<AD>): Long {
        val now = Date().time
        val delta = now - cache.measureTimestamp
        return TimeUnit.MILLISECONDS.toSeconds(delta)
    }

    private fun startMeasureLoadingFullscreen(cache: FullscreenCacheData<AD>) {
        cache.measureTimestamp = Date().time
    }

    /**
     * Only the stored value changes; ads already held in slots are kept.
     */
    override fun updateUnitId(unitId: String) {
        this.unitId = unitId
    }

    /**
     * The next isIntervalPassed check uses the new value.
     */
    override fun updateIntervalSeconds(intervalSeconds: Long) {
        this.intervalSeconds = intervalSeconds
    }
}
