/*
 * Puts a banner AdView into a container and logs its lifecycle under a placement name. populate
 * logs the call, builds the view, wires a paid listener and an ad listener that log each event
 * with the placement, replaces the container's contents with the new view, then sets unit id and
 * size and starts the load. When the caller passes no size, getAdSize derives an anchored adaptive
 * size from the screen width in dp. Each call creates a fresh view, so every banner shown in a
 * container belongs to the latest call.
 */
package io.github.galmelia.admob_module.services.banner

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import androidx.annotation.Keep
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import io.github.galmelia.admob_module.events.BannerEvent
import io.github.galmelia.admob_module.settings.BannerPreferences
import io.github.galmelia.admob_module.settings.formatPayout
import io.github.galmelia.events_module.EventService
import io.github.galmelia.events_module.logEvent

@Keep
internal class BannerServiceImpl(
    context: Context, private val unitId: String
) : BannerService(BannerPreferences(context)) {

    override fun populate(
        activity: Activity, placement: String, container: ViewGroup, size: AdSize?
    ) {
        // Logged before any view work, so calls whose load later fails are still counted.
        logEvent(BannerEvent.LoadCall(BannerEvent.Prefix.banner, placement))

        val view = AdView(activity)

        view.setOnPaidEventListener { adValue ->
            val value = adValue.valueMicros / 1_000_000f
            logEvent(
                BannerEvent.OnPaid(
                    BannerEvent.Prefix.banner, placement, adValue.valueMicros, value.formatPayout()
                )
            )
            // The raw value also goes to the shared revenue log, alongside the placement event.
            EventService.logRevenue(adValue, view)
        }
        view.adListener = object : AdListener() {
            override fun onAdClicked() {
                logEvent(BannerEvent.OnClicked(BannerEvent.Prefix.banner, placement))
            }

            override fun onAdClosed() {
                logEvent(BannerEvent.OnDismiss(BannerEvent.Prefix.banner, placement))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                logEvent(
                    BannerEvent.OnFailedToLoad(
                        BannerEvent.Prefix.banner, placement, error.message
                    )
                )
            }

            override fun onAdImpression() {
                // The impression is counted before it is logged with this placement.
                incrementImpressionCountTotal()
                logEvent(
                    BannerEvent.OnImpression(
                        BannerEvent.Prefix.banner, placement, processShowedAndGetShowedSecondsAgo()
                    )
                )
            }

            override fun onAdLoaded() {
                logEvent(BannerEvent.OnLoaded(BannerEvent.Prefix.banner, placement))
            }

            override fun onAdOpened() {
                logEvent(BannerEvent.OnOpened(BannerEvent.Prefix.banner, placement))
            }
        }

        // Replaces any earlier banner, destroyed, so repeated calls do not stack views in the
        // container or keep the old ad.
        (0 until container.childCount).forEach { (container.getChildAt(it) as? AdView)?.destroy() }
        container.removeAllViews()
        container.addView(view)

        val request = AdRequest.Builder().build()

        // Unit id and size are set before loadAd, because the SDK needs both to load a banner.
        view.adUnitId = unitId
        // A null size falls back to the adaptive size for the current screen width.
        view.setAdSize(size ?: getAdSize(activity))
        view.loadAd(request)
    }

    private fun getAdSize(activity: Activity): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        // The width in dp, for example 1080 px / 2.75 = 392.
        val adWidth = (outMetrics.widthPixels / density).toInt()
        // The SDK picks the height for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            activity, adWidth
        )
    }
}
