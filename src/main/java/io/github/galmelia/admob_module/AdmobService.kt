/*
 * A singleton that builds one service object per ad format from a unit id, using a fixed test id
 * whenever useReleaseKeys is false. Every populate, prepopulate and display call is gated on the
 * hasPremiumFeatures function passed to initialize. Each connect method must run before the
 * matching update, populate, display or has call, because each service is a lateinit field that
 * throws until set. Until initialize runs, the premium function returns false. Most methods return
 * this so setup calls can be chained.
 */
package io.github.galmelia.admob_module

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

import io.github.galmelia.admob_module.events.AdmobEvent
import io.github.galmelia.admob_module.events.FullscreenEvent
import io.github.galmelia.admob_module.services.appOpen.AppOpenServiceImpl
import io.github.galmelia.admob_module.services.banner.BannerService
import io.github.galmelia.admob_module.services.banner.BannerServiceImpl
import io.github.galmelia.admob_module.services.fullscreen.AbstractFullscreenService
import io.github.galmelia.admob_module.services.interstitial.InterstitialServiceImpl
import io.github.galmelia.admob_module.services.native_.NativeService
import io.github.galmelia.admob_module.services.native_.NativeServiceImpl
import io.github.galmelia.admob_module.services.rewarded.RewardedServiceImpl
import io.github.galmelia.events_module.logEvent

/**
 * Without release keys every format uses Google's sample test unit. Premium users get no ads.
 */
object AdmobService : IAdmobService {

    @JvmField
    val instance: AdmobService = this

    fun getInstance(): AdmobService = this

    private const val TEST_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712"
    private const val TEST_REWARDED = "ca-app-pub-3940256099942544/5224354917"
    private const val TEST_BANNER = "ca-app-pub-3940256099942544/9214589741"
    private const val TEST_NATIVE = "ca-app-pub-3940256099942544/2247696110"
    private const val TEST_APP_OPEN = "ca-app-pub-3940256099942544/9257395921"

    /**
     * Means "never premium" until initialize replaces it. It is called on each check, so a change
     * in premium status takes effect without initializing again.
     */
    private var hasPremiumFeatures: () -> Boolean = { false }

    /**
     * 0 before initialize, then the stored count plus one.
     */
    override var admobServiceInitCount = 0L

    override lateinit var interstitialService: InterstitialServiceImpl
    override lateinit var rewardedService: RewardedServiceImpl
    override lateinit var appOpenService: AppOpenServiceImpl
    override lateinit var nativeService: NativeService
    override lateinit var bannerService: BannerService

    override var eventsBundle = Bundle()

    override fun setEventsBundle(bundle: Bundle): IAdmobService {
        eventsBundle = bundle
        return this
    }

    override fun initialize(
        context: Context,
        hasPremiumFeatures: () -> Boolean,
        onSuccess: (AdmobService) -> Unit
    ): IAdmobService {
        val sp = context.getSharedPreferences("admob_service", Context.MODE_PRIVATE)
        // Reads, adds one and writes back: a stored 4 becomes 5. apply writes in the background,
        // but the field holds the new value at once.
        admobServiceInitCount = sp.getLong("admobServiceInitCount", 0L) + 1
        sp.edit().putLong("admobServiceInitCount", admobServiceInitCount).apply()
        this.hasPremiumFeatures = hasPremiumFeatures
        logEvent(AdmobEvent.Initialize)
        logEvent(AdmobEvent.Initialized)
        // onSuccess runs before initialize returns.
        onSuccess(this)
        return this
    }

    override fun registerAppOpen(application: Application, activities: List<Class<*>>): IAdmobService {
        // appOpenService must be connected first; reading an unset lateinit throws
        // UninitializedPropertyAccessException.
        appOpenService.register(application, activities)
        return this
    }

    override fun connectInterstitial(
        context: Context,
        unitId: String,
        useReleaseKeys: Boolean,
        cacheSize: Int,
        intervalSeconds: Long
    ): IAdmobService {
        // Each connect builds a new service and drops any earlier one along with its state.
        interstitialService = InterstitialServiceImpl(
            context, if (useReleaseKeys) unitId else TEST_INTERSTITIAL, cacheSize, intervalSeconds
        )
        return this
    }

    // cacheSize is fixed at connect time.
    override fun updateInterstitial(
        unitId: String,
        useReleaseKeys: Boolean,
        cacheSize: Int,
        intervalSeconds: Long,
    ): IAdmobService {
        // Changes the unit id and interval on the existing service instead of building a new one.
        interstitialService.updateUnitId(if (useReleaseKeys) unitId else TEST_INTERSTITIAL)
        interstitialService.updateIntervalSeconds(intervalSeconds)
        return this
    }

    override fun connectRewarded(
        context: Context,
        unitId: String,
        useReleaseKeys: Boolean,
        cacheSize: Int,
        intervalSeconds: Long
    ): IAdmobService {
        rewardedService = RewardedServiceImpl(
            context, if (useReleaseKeys) unitId else TEST_REWARDED, cacheSize, intervalSeconds
        )
        return this
    }

    override fun updateRewarded(unitId: String, useReleaseKeys: Boolean): IAdmobService {
        // Only the unit id changes; the rewarded cache size and interval stay as they were at
        // connect time.
        rewardedService.updateUnitId(if (useReleaseKeys) unitId else TEST_REWARDED)
        return this
    }

    override fun connectNative(context: Context, unitId: String, useReleaseKeys: Boolean): IAdmobService {
        nativeService = NativeServiceImpl(context, if (useReleaseKeys) unitId else TEST_NATIVE)
        return this
    }

    override fun populateNative(
        activity: Activity,
        nativeAdView: NativeAdView,
        mediaView: MediaView,
        headline: TextView,
        body: TextView,
        button: Button,
        icon: ImageView,
        rating: RatingBar,
        placement: String
    ) {
        // For premium users this returns before touching nativeService, so the given views are
        // left as they are.
        if (hasPremiumFeatures()) return
        nativeService.populate(activity, nativeAdView, mediaView, headline, body, button, icon, rating, placement)
    }

    override fun connectBanner(context: Context, unitId: String, useReleaseKeys: Boolean): IAdmobService {
        bannerService = BannerServiceImpl(context, if (useReleaseKeys) unitId else TEST_BANNER)
        return this
    }

    override fun populateBanner(activity: Activity, placement: String, container: ViewGroup, size: AdSize?) {
        if (hasPremiumFeatures()) return
        bannerService.populate(activity, placement, container, size)
    }

    override fun connectAppOpen(context: Context, unitId: String, useReleaseKeys: Boolean): IAdmobService {
        // The lambda reads the current hasPremiumFeatures each time it is called, so an initialize
        // that runs after connect still reaches the app-open service.
        appOpenService = AppOpenServiceImpl(
            context, if (useReleaseKeys) unitId else TEST_APP_OPEN, { hasPremiumFeatures() }
        )
        return this
    }

    /**
     * Not gated on premium: this reports the cache even for premium users.
     */
    override fun hasInterstitial(): Boolean = interstitialService.isCached()

    override fun prepopulateInterstitial(activity: Activity, placement: String): IAdmobService {
        // Premium users skip preloading, so no ad requests are made for them.
        if (!hasPremiumFeatures()) interstitialService.prepopulate(activity, placement)
        return this
    }

    override fun prepopulateRewarded(activity: Activity, placement: String): IAdmobService {
        if (!hasPremiumFeatures()) rewardedService.prepopulate(activity, placement)
        return this
    }

    /**
     * Interstitial and rewarded ads share one display flow through their common base service.
     */
    override fun displayInterstitial(
        activity: Activity,
        placement: String,
        isFirstLaunch: Boolean,
        showCallback: () -> Unit,
        dismissCallback: () -> Unit
    ) = display(interstitialService, activity, placement, isFirstLaunch, showCallback, dismissCallback)

    override fun displayRewarded(
        activity: Activity,
        placement: String,
        isFirstLaunch: Boolean,
        showCallback: () -> Unit,
        dismissCallback: () -> Unit
    ) = display(rewardedService, activity, placement, isFirstLaunch, showCallback, dismissCallback)

    /**
     * With no ad to show, both callbacks run at once so the caller goes on, and loading starts
     * for next time.
     */
    private fun display(
        service: AbstractFullscreenService<*>,
        activity: Activity,
        placement: String,
        isFirstLaunch: Boolean,
        showCallback: () -> Unit,
        dismissCallback: () -> Unit
    ) {
        val prefix = service.fullscreenEventKey
        val premium = hasPremiumFeatures()
        // Reasons are checked in order, so premium wins: a premium user with no cached ad logs
        // "Premium features".
        val reason = when {
            premium -> "Premium features"
            // The interval is checked before the cache, so an ad that is cached but comes too soon
            // after the last one is held back.
            !service.isIntervalPassed(activity) -> "Interval has not passed"
            !service.isCached() -> "No cached ad"
            else -> null
        }
        if (reason == null) {
            // Called only on the path where an ad will be shown, just before display.
            logEvent(FullscreenEvent.DisplayFlowCall(prefix, placement, service.processDisplayAndGetDisplayFlowSecondsAgo()))
            service.display(activity, placement, isFirstLaunch, showCallback, dismissCallback)
            return
        }
        logEvent(FullscreenEvent.DisplayFlowCallFailed(prefix, placement, reason))
        // showCallback runs first, then dismissCallback, so a caller waiting for dismiss carries
        // on straight away.
        showCallback()
        dismissCallback()
        // Premium users get no reload; for others, loading starts so a later call may find a
        // cached ad.
        if (!premium) service.prepopulate(activity, placement)
    }
}
