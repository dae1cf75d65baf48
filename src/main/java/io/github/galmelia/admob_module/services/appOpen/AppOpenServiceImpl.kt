/*
 * Loads, caches and shows a single app-open ad, including automatically when a listed activity
 * starts. register stores the allowed activity classes and subscribes this object to lifecycle
 * callbacks, and each post-start schedules display one second later. display shows the cached ad
 * only if it is still within its availability window; otherwise it tells the listener to proceed
 * and calls prepopulate, which loads a new ad into appOpenAd asynchronously. After the ad is
 * dismissed or fails to show, the cache is cleared and another load begins. register, prepopulate
 * and display each return early when premium features are on, and isLoading and isShowing stop
 * overlapping loads and shows.
 */
package io.github.galmelia.admob_module.services.appOpen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import io.github.galmelia.admob_module.settings.AppOpenPreferences
import io.github.galmelia.events_module.EventService
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

@Keep
class AppOpenServiceImpl(
    context: Context, private val unitId: String, private val hasPremiumFeatures: () -> Boolean
) : AppOpenService(AppOpenPreferences(context)), Application.ActivityLifecycleCallbacks {

    /**
     * Set by register; display reads it after its premium check, so register must have run before
     * display is called with premium off.
     */
    private lateinit var activities: List<Class<*>>

    private var appOpenAd: AppOpenAd? = null
    private var isLoading = false
    private var isShowing = false
    /**
     * Wall-clock milliseconds of the last successful load, 0 until then; isAvailable also requires
     * appOpenAd to be non-null, so 0 never counts as a loaded ad.
     */
    private var prepopulateTimestamp = 0L

    override fun register(application: Application, activities: List<Class<*>>) {
        // With premium features on, no callbacks are registered, so no automatic display ever
        // starts.
        if (hasPremiumFeatures.invoke()) return

        this.activities = activities
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Waits one second after each activity start, then displays on the UI thread, because
     * TimerTask runs on the timer's own background thread, which ends with its one task.
     */
    override fun onActivityPostStarted(activity: Activity) {
        super.onActivityPostStarted(activity)
        val timer = Timer()
        timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    activity.runOnUiThread { display(activity) }
                }
            }, TimeUnit.SECONDS.toMillis(1))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    /**
     * Starts an asynchronous load; the result arrives only through the callback, which fills
     * appOpenAd and restarts the availability window.
     */
    fun prepopulate(context: Context) {
        if (hasPremiumFeatures.invoke()) return

        // An expired ad does not block a reload, because isAvailable is false once its window has
        // passed.
        if (isLoading || isAvailable()) return
        isLoading = true

        val request = AdRequest.Builder().build()

        AppOpenAd.load(context, unitId, request, APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAdLoadCallback() {
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    // Each paid event of this ad is reported for revenue tracking.
                    appOpenAd.setOnPaidEventListener { adValue ->
                        EventService.logRevenue(adValue, appOpenAd)
                    }
                    this@AppOpenServiceImpl.appOpenAd = appOpenAd
                    isLoading = false
                    // Starts the availability window checked by isNotExpired.
                    prepopulateTimestamp = Date().time
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // No retry here; the next display or prepopulate call tries again.
                    isLoading = false
                }
            })
    }

    /**
     * Each early exit calls onDismiss so the caller can continue without an ad; after a show,
     * onDismiss comes from the content callback instead.
     */
    fun display(activity: Activity, listener: AppOpenListener? = null) {
        if (hasPremiumFeatures.invoke()) {
            listener?.onDismiss()
            return
        }

        // The match is on the exact runtime class, so a subclass of a listed activity is not
        // matched.
        // Prevents showing a second ad over one already on screen. Either way the caller goes on.
        if (!activities.contains(activity::class.java) || isShowing) {
            listener?.onDismiss()
            return
        }

        // A missing or expired ad is skipped, and a load starts so a later call can show one.
        if (!isAvailable()) {
            listener?.onDismiss()
            prepopulate(activity)
            return
        }

        // Attached before show so this call's listener gets the events; dismissal and failure both
        // clear the cache and start the next load.
        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                isShowing = false
                listener?.onDismiss()
                prepopulate(activity)
            }

            override fun onAdShowedFullScreenContent() {
                listener?.onShow()
            }

            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowing = false
                listener?.onDismiss()
                prepopulate(activity)
            }

            override fun onAdImpression() {
                incrementImpressionCountTotal()
            }

            override fun onAdClicked() = Unit
        }
        // Set before show, so a display triggered meanwhile, for example by another activity
        // start, returns early.
        isShowing = true
        appOpenAd?.show(activity)
    }

    private fun isAvailable() = appOpenAd != null && isNotExpired()

    // True while the loaded ad is still within its availability window
    private fun isNotExpired(): Boolean {
        val now = Date().time
        // The window is 4 h = 14,400,000 ms: an ad loaded 14,399,999 ms ago is still available,
        // one loaded exactly 14,400,000 ms ago is not.
        return now - prepopulateTimestamp < TimeUnit.HOURS.toMillis(
            APP_OPEN_AVAILABILITY_HOURS
        )
    }

    companion object {
        const val APP_OPEN_AVAILABILITY_HOURS = 4L
    }
}
