// Stand-in for the Google Mobile Ads SDK: never fills an ad.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

class AdValue(val valueMicros: Long)

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: com.google.android.gms.ads.rewarded.RewardItem)
}

interface MediaContent

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize {
    companion object {
        /**
         * Returns an AdSize with no width or height, unlike the SDK, whose adaptive size has the
         * given width and a computed height.
         */
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize()
    }
}

class VideoOptions {
    class Builder {
        fun setStartMuted(muted: Boolean) = this
        fun build() = VideoOptions()
    }
}

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdImpression() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

/** Posts "no fill" to [listener] on the main looper. */
internal fun noFill(listener: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post { listener(LoadAdError(3, "No fill", "com.google.android.gms.ads")) }
}

class AdView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var adListener: AdListener? = null
    var adUnitId: String? = null

    fun setAdSize(size: AdSize) {}
    fun setOnPaidEventListener(listener: OnPaidEventListener?) {}
    fun loadAd(request: AdRequest) = noFill { adListener?.onAdFailedToLoad(it) }
    fun destroy() { adListener = null }
}

class AdLoader private constructor(private val listener: AdListener?) {
    fun loadAd(request: AdRequest) = noFill { listener?.onAdFailedToLoad(it) }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null
        /**
         * The native-ad listener is dropped, so unlike the SDK it is never called; only the
         * AdListener hears the failure.
         */
        fun forNativeAd(listener: com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener) = this
        fun withNativeAdOptions(options: com.google.android.gms.ads.nativead.NativeAdOptions) = this
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun build() = AdLoader(listener)
    }
}
