/*
 * Declares the ad facade, which holds one service object for each format (interstitial, rewarded,
 * app open, native and banner) and offers connect, update, prepopulate, populate and display calls
 * by placement. Setup calls return IAdmobService, so they can be chained. initialize hands a
 * concrete AdmobService to its success callback. An init counter and an events Bundle sit
 * alongside for event logging to read.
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

import io.github.galmelia.admob_module.services.appOpen.AppOpenServiceImpl
import io.github.galmelia.admob_module.services.banner.BannerService
import io.github.galmelia.admob_module.services.interstitial.InterstitialServiceImpl
import io.github.galmelia.admob_module.services.native_.NativeService
import io.github.galmelia.admob_module.services.rewarded.RewardedServiceImpl

interface IAdmobService {
    /**
     * AdmobEvent treats a value of exactly 1 as the first launch.
     */
    var admobServiceInitCount: Long

    var interstitialService: InterstitialServiceImpl
    var rewardedService: RewardedServiceImpl
    var appOpenService: AppOpenServiceImpl
    var nativeService: NativeService
    var bannerService: BannerService

    /**
     * Extra parameters merged into every AdmobEvent bundle; setEventsBundle replaces them and
     * returns IAdmobService so it can sit in a chain.
     */
    var eventsBundle: Bundle
    fun setEventsBundle(bundle: Bundle): IAdmobService

    /**
     * hasPremiumFeatures is a lambda, so it can be evaluated whenever needed rather than fixed at
     * call time; onSuccess receives the concrete AdmobService rather than the interface.
     */
    fun initialize(context: Context, hasPremiumFeatures: () -> Boolean, onSuccess: (AdmobService) -> Unit): IAdmobService

    /**
     * Activities are passed as Class references, not instances.
     */
    fun registerAppOpen(application: Application, activities: List<Class<*>>): IAdmobService

    /**
     * updateInterstitial takes the same settings as this call except the Context.
     */
    fun connectInterstitial(
        context: Context,
        unitId: String,
        useReleaseKeys: Boolean,
        cacheSize: Int,
        intervalSeconds: Long
    ): IAdmobService

    fun updateInterstitial(
        unitId: String,
        useReleaseKeys: Boolean,
        cacheSize: Int,
        intervalSeconds: Long,
    ): IAdmobService

    fun connectRewarded(
        context: Context,
        unitId: String,
        useReleaseKeys: Boolean,
        cacheSize: Int,
        intervalSeconds: Long
    ): IAdmobService

    /**
     * Takes only the unit id and key choice, not cache size or interval like updateInterstitial.
     */
    fun updateRewarded(unitId: String, useReleaseKeys: Boolean): IAdmobService

    fun connectNative(context: Context, unitId: String, useReleaseKeys: Boolean): IAdmobService
    /**
     * Returns Unit, so unlike the connect calls it cannot continue a chain.
     */
    fun populateNative(
        activity: Activity,
        nativeAdView: NativeAdView,
        mediaView: MediaView,
        headline: TextView,
        body: TextView,
        button: Button,
        icon: ImageView,
        rating: RatingBar,
        placement: String
    )

    fun connectBanner(context: Context, unitId: String, useReleaseKeys: Boolean): IAdmobService
    /**
     * size defaults to null, so callers may omit it.
     */
    fun populateBanner(
        activity: Activity,
        placement: String,
        container: ViewGroup,
        size: AdSize? = null
    )

    fun connectAppOpen(context: Context, unitId: String, useReleaseKeys: Boolean): IAdmobService

    fun hasInterstitial(): Boolean

    fun prepopulateInterstitial(
        activity: Activity,
        placement: String
    ): IAdmobService

    fun prepopulateRewarded(
        activity: Activity,
        placement: String
    ): IAdmobService

    /**
     * Both callbacks default to no-ops, so callers pass only the ones they need; the Unit result
     * ends any call chain.
     */
    fun displayInterstitial(
        activity: Activity,
        placement: String,
        isFirstLaunch: Boolean,
        showCallback: () -> Unit = {},
        dismissCallback: () -> Unit = {}
    )

    fun displayRewarded(
        activity: Activity,
        placement: String,
        isFirstLaunch: Boolean,
        showCallback: () -> Unit = {},
        dismissCallback: () -> Unit = {}
    )
}
