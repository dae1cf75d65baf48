/*
 * Rewarded-ad flavour of AbstractFullscreenService. It passes the cache size, unit id, interval
 * and two fixed values to the base class, together with the rewarded preferences file. It also
 * supplies the SDK hooks that the base class calls to load, show and watch revenue. Each hook
 * wraps one RewardedAd call and hands results back through the lambdas it is given.
 */
package io.github.galmelia.admob_module.services.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import io.github.galmelia.admob_module.events.FullscreenEvent
import io.github.galmelia.admob_module.services.fullscreen.AbstractFullscreenService
import io.github.galmelia.admob_module.settings.RewardedPreferences
import io.github.galmelia.events_module.EventService
import io.github.galmelia.events_module.logEvent

class RewardedServiceImpl(
    context: Context,
    unitId: String,
    cacheSize: Int,
    intervalSeconds: Long
) : AbstractFullscreenService<RewardedAd>(
    cacheSize,
    RewardedPreferences(context),
    unitId,
    intervalSeconds,
    3,
    1.3f
) {

    /**
     * Used by the reward event below and exposed to the base class as the prefix for this format's
     * events.
     */
    override val fullscreenEventKey: FullscreenEvent.Prefix = FullscreenEvent.Prefix.rewarded

    override fun sdkDisplay(
        fullscreen: RewardedAd,
        activity: Activity,
        placement: String,
        cachePosition: Int
    ) {
        // The reward is only logged; nothing else is granted.
        fullscreen.show(activity) {
            // Logs the reward with the placement and the cache position of the ad that was shown.
            logEvent(FullscreenEvent.OnUserReward(fullscreenEventKey, placement, cachePosition))
        }
    }

    override fun sdkLoad(
        activity: Activity,
        adRequest: AdRequest,
        onLoaded: (RewardedAd) -> Unit,
        onFailed: (LoadAdError) -> Unit
    ) {
        // The anonymous callback only forwards, so success and failure handling stay in the base
        // class lambdas.
        RewardedAd.load(activity, unitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                onLoaded(rewardedAd)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                onFailed(error)
            }
        })
    }

    override fun sdkSetOnPaidEventListener(
        fullscreen: RewardedAd,
        onPaid: (adValue: AdValue) -> Unit
    ) {
        // Revenue goes to EventService before the caller's onPaid runs.
        fullscreen.onPaidEventListener = OnPaidEventListener { adValue ->
            EventService.logRevenue(adValue, fullscreen)
            onPaid(adValue)
        }
    }
}
