/*
 * Interstitial adapter for AbstractFullscreenService that supplies the SDK hooks to load, show and
 * attach revenue tracking to InterstitialAd objects. The cache size, preferences, unit id and
 * interval go to the base constructor, and unitId is read back for loading. Loading goes through
 * InterstitialAd.load, and its callback object only forwards the loaded ad or the LoadAdError to
 * the lambdas passed in.
 */
package io.github.galmelia.admob_module.services.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import io.github.galmelia.admob_module.events.FullscreenEvent
import io.github.galmelia.admob_module.services.fullscreen.AbstractFullscreenService
import io.github.galmelia.admob_module.settings.InterstitialPreferences
import io.github.galmelia.events_module.EventService

class InterstitialServiceImpl(
    context: Context,
    unitId: String,
    cacheSize: Int,
    intervalSeconds: Long
) : AbstractFullscreenService<InterstitialAd>(
    cacheSize,
    InterstitialPreferences(context),
    unitId,
    intervalSeconds,
    3,
    1.3f
) {

    /**
     * Keys this service's fullscreen events under the interstitial prefix.
     */
    override val fullscreenEventKey: FullscreenEvent.Prefix = FullscreenEvent.Prefix.interstitial

    override fun sdkDisplay(
        fullscreen: InterstitialAd,
        activity: Activity,
        placement: String,
        cachePosition: Int
    ) {
        fullscreen.show(activity)
    }

    override fun sdkLoad(
        activity: Activity,
        adRequest: AdRequest,
        onLoaded: (InterstitialAd) -> Unit,
        onFailed: (LoadAdError) -> Unit
    ) {
        InterstitialAd.load(activity, unitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                onLoaded(interstitialAd)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                onFailed(error)
            }
        })
    }


    override fun sdkSetOnPaidEventListener(
        fullscreen: InterstitialAd,
        onPaid: (adValue: AdValue) -> Unit
    ) {
        // Replaces any earlier listener on this ad. Each paid event is logged as revenue through
        // EventService first, then handed to onPaid, so both receive the same AdValue.
        fullscreen.onPaidEventListener = OnPaidEventListener { adValue ->
            EventService.logRevenue(adValue, fullscreen)
            onPaid(adValue)
        }
    }
}
