/*
 * Loads one native ad per populate call and binds it into views the caller supplies. The ad's
 * callback wires revenue logging and drops the ad if the activity is going away. Otherwise it
 * destroys the previously kept ad and fills the views through populateNativeAdView, while an
 * AdListener logs lifecycle events under the native_ prefix. The only state is currentNativeAd,
 * shared by every populate call on the same instance, so at most one loaded ad is kept alive per
 * service.
 */
package io.github.galmelia.admob_module.services.native_

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import io.github.galmelia.admob_module.events.BannerEvent
import io.github.galmelia.admob_module.settings.NativePreferences
import io.github.galmelia.admob_module.settings.formatPayout
import io.github.galmelia.events_module.EventService
import io.github.galmelia.events_module.logEvent

class NativeServiceImpl(context: Context, private val unitId: String) :
    NativeService(NativePreferences(context)) {

    /**
     * Null until the first ad arrives for a live activity; after that, each later successful load
     * replaces it and destroys the old ad.
     */
    private var currentNativeAd: NativeAd? = null

    override fun populate(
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
        // Logged before the request starts, so every call produces a LoadCall event even when the
        // load later fails.
        logEvent(BannerEvent.LoadCall(BannerEvent.Prefix.native_, placement))
        val builder = AdLoader.Builder(activity, unitId)
            .forNativeAd { nativeAd ->
                // OnNativeAdLoadedListener implementation.
                nativeAd.setOnPaidEventListener { adValue ->
                    val valueInDollars = adValue.valueMicros / 1_000_000f
                    // valueMicros is divided by one million for the dollar figure. For example,
                    // 1,500,000 micros becomes 1.5f, which formatPayout turns into the logged
                    // payout string; the raw micros are logged too.
                    logEvent(
                        BannerEvent.OnPaid(
                            BannerEvent.Prefix.native_,
                            placement,
                            adValue.valueMicros,
                            valueInDollars.formatPayout()
                        )
                    )
                    EventService.logRevenue(adValue, nativeAd)
                }

                // If this callback occurs after the activity is destroyed, you must call
                // destroy and return or you may get a memory leak.
                val isDestroyed = activity.isDestroyed
                // Finishing or configuration-changing activities are treated like destroyed ones:
                // the new ad is destroyed and currentNativeAd is left untouched.
                if (isDestroyed || activity.isFinishing || activity.isChangingConfigurations) {
                    nativeAd.destroy()
                    return@forNativeAd
                }
                // You must call destroy on old ads when you are done with them,
                // otherwise you will have a memory leak.
                currentNativeAd?.destroy()
                // Kept so that the next successful load from any placement on this instance
                // destroys it first.
                currentNativeAd = nativeAd

                populateNativeAdView(
                    nativeAd,
                    nativeAdView,
                    mediaView,
                    headline,
                    body,
                    button,
                    icon,
                    rating
                )
            }

        // Native video starts with sound on; these options go on the same builder that build()
        // later turns into the loader.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(false)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()

        builder.withNativeAdOptions(adOptions)

        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdOpened() {
                logEvent(BannerEvent.OnOpened(BannerEvent.Prefix.native_, placement))
            }

            override fun onAdLoaded() {
                logEvent(BannerEvent.OnLoaded(BannerEvent.Prefix.native_, placement))
            }

            override fun onAdImpression() {
                // The total impression counter is bumped before the event is built; the event
                // carries the value returned by processShowedAndGetShowedSecondsAgo.
                incrementImpressionCountTotal()
                logEvent(
                    BannerEvent.OnImpression(
                        BannerEvent.Prefix.native_,
                        placement,
                        processShowedAndGetShowedSecondsAgo()
                    )
                )
            }

            override fun onAdClosed() {
                logEvent(BannerEvent.OnDismiss(BannerEvent.Prefix.native_, placement))
            }

            override fun onAdClicked() {
                logEvent(BannerEvent.OnClicked(BannerEvent.Prefix.native_, placement))
            }

            // A failure only logs the SDK message; the views and currentNativeAd keep whatever
            // they held before.
            override fun onAdFailedToLoad(error: LoadAdError) {
                logEvent(
                    BannerEvent.OnFailedToLoad(
                        BannerEvent.Prefix.native_,
                        placement,
                        error.message
                    )
                )
            }
        }).build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Assigns each asset view to the NativeAdView, fills those views from the ad and calls
     * setNativeAd last, after every asset view is set. The casts read back views just assigned
     * from typed parameters, so their types match.
     */
    private fun populateNativeAdView(
        nativeAd: NativeAd,
        adView: NativeAdView,
        mediaView: MediaView,
        headline: TextView,
        body: TextView,
        button: Button,
        icon: ImageView,
        rating: RatingBar
    ) {
        // Set the media view.
        adView.mediaView = mediaView
        // Set other ad assets.
        adView.headlineView = headline
        adView.bodyView = body
        adView.callToActionView = button
        adView.iconView = icon
        adView.starRatingView = rating

        // The headline is guaranteed to be in every NativeAd.
        (adView.headlineView as TextView).text = nativeAd.headline

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        nativeAd.mediaContent?.let {
            // When the ad has no media content, mediaView keeps whatever it showed before.
            mediaView.setMediaContent(it)
        }

        if (nativeAd.body == null) {
            // A missing body, call-to-action or rating is hidden with INVISIBLE, which keeps its
            // layout space.
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            // A missing icon uses GONE instead, so its space collapses; when present, the drawable
            // is set before the view is made visible.
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.icon?.drawable
            )
            adView.iconView?.visibility = View.VISIBLE
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView?.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating?.toFloat() ?: 0.0f
            adView.starRatingView?.visibility = View.VISIBLE
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd)
    }
}
