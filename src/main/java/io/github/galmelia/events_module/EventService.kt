/*
 * Sends analytics events to up to three providers: AppMetrica, Firebase Analytics and Tenjin. Each
 * initialize method sets up one provider, sets its flag and returns the object so calls can chain.
 * logEvent and logEventOnce unpack an Event and pass it to the private logEvent, which sends to
 * each provider that is both initialized and allowed by the event. An event logged before a
 * provider's initialize call is not sent to that provider. Ad revenue goes only to AppMetrica.
 */
package io.github.galmelia.events_module

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.tenjin.android.TenjinSDK
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.github.galmelia.events_module.events.Event

object EventService : IEventService {

    private const val LOGGER_TAG = "EventService.LOG"
    /**
     * Stays null until the matching initialize call, and the private log helpers then do nothing
     * for that provider.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var tenjinSDK: TenjinSDK? = null
    /**
     * The private logEvent checks these flags before sending. Each is set true by its initialize
     * method and never reset here.
     */
    private var isAppMetricaInitialized = false
    private var isTenjinInitialized = false
    private var isFirebaseAnalyticsInitialized = false
    @JvmField val instance: IEventService = this

    fun getInstance(): IEventService {
        return this
    }

    /**
     * Activates both the YandexMetrica and AppMetrica clients with the same key and turns on
     * activity tracking for each. Events go out through YandexMetrica.reportEvent, and revenue
     * goes through AppMetrica.
     */
    override fun initializeAppMetrica(application: Application, key: String): IEventService {
        val configYP = YandexMetricaConfig.newConfigBuilder(key).withLogs().build()
        YandexMetrica.activate(application, configYP)
        YandexMetrica.enableActivityAutoTracking(application)

        val configAM = AppMetricaConfig.newConfigBuilder(key).withLogs().build()
        AppMetrica.activate(application, configAM)
        AppMetrica.enableActivityAutoTracking(application)

        isAppMetricaInitialized = true
        return this
    }

    override fun initializeFirebaseAnalytics(context: Context): IEventService {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        isFirebaseAnalyticsInitialized = true
        return this
    }

    override fun initializeTenjin(context: Context, key: String): IEventService {
        tenjinSDK = TenjinSDK.getInstance(context, key)?.also {
            it.setAppStore(TenjinSDK.AppStoreType.googleplay)
            it.connect()
        }
        // The flag is set even when getInstance returns null. In that case logTenjin calls
        // nothing, because tenjinSDK is null.
        isTenjinInitialized = true
        return this
    }

    override fun logEvent(event: Event) {
        val key = event.eventKey
        val bundle = event.bundle
        val canLogTenjin = event.canLogTenjin
        val canLogAppMetrica = event.canLogAppMetrica
        val canLogFirebaseAnalytics = event.canLogFirebaseAnalytics
        logEvent(key, bundle, canLogTenjin, canLogFirebaseAnalytics, canLogAppMetrica)
    }

    /**
     * Logs an event at most once per stored preferences, using a flag named canLog plus the event
     * key; for key purchase the flag is canLogpurchase. The flag is cleared even if no provider
     * was initialized, so that event is never sent later.
     */
    override fun logEventOnce(context: Context, event: Event) {
        val sp = Config.getSharedPreferences(context)
        val key = "canLog" + event.eventKey
        val canLog = sp.getBoolean(key, true)
        if (canLog) {
            logEvent(event)
            sp.edit().putBoolean(key, false).apply()
        }
    }

    /**
     * The revenue overloads report straight to AppMetrica without checking
     * isAppMetricaInitialized.
     */
    fun logRevenue(adValue: AdValue, interstitialAd: InterstitialAd) {
        AppMetrica.reportExternalAdRevenue(adValue, interstitialAd)
    }

    fun logRevenue(adValue: AdValue, rewardedAd: RewardedAd) {
        AppMetrica.reportExternalAdRevenue(adValue, rewardedAd)
    }

    fun logRevenue(adValue: AdValue, bannerAd: AdView) {
        AppMetrica.reportExternalAdRevenue(adValue, bannerAd)
    }

    fun logRevenue(adValue: AdValue, nativeAd: NativeAd) {
        AppMetrica.reportExternalAdRevenue(adValue, nativeAd)
    }

    fun logRevenue(adValue: AdValue, appOpenAd: AppOpenAd) {
        AppMetrica.reportExternalAdRevenue(adValue, appOpenAd)
    }

    /**
     * The provider names are used only for the debug line; with AppMetrica and Tenjin allowed it
     * prints [APP_METRICA|TENJIN]: key bundle. Null-valued keys are first collected into a list
     * and only then removed, so the key set is not changed while being iterated. This removal
     * changes the caller's Bundle.
     */
    private fun logEvent(key: String, bundle: Bundle, canLogTenjin: Boolean, canLogFirebaseAnalytics: Boolean, canLogAppMetrica: Boolean) {
        val provider = mutableListOf<String>()
        if (canLogAppMetrica) provider.add("APP_METRICA")
        if (canLogFirebaseAnalytics) provider.add("FIREBASE")
        if (canLogTenjin) provider.add("TENJIN")

        // drop entries with null values before sending
        bundle.keySet().filter { bundle.get(it) == null }.forEach { bundle.remove(it) }

        Log.d(LOGGER_TAG, "[${provider.joinToString("|")}]: $key $bundle")

        if (isAppMetricaInitialized && canLogAppMetrica) logAppMetrica(key, bundle)
        if (isFirebaseAnalyticsInitialized && canLogFirebaseAnalytics) logFirebaseAnalytics(key, bundle)
        // Tenjin receives only the event name, without the bundle parameters.
        if (isTenjinInitialized && canLogTenjin) logTenjin(key)
    }

    private fun logTenjin(key: String) {
        tenjinSDK?.eventWithName(key)
    }

    /**
     * Copies the Bundle into a map because reportEvent takes key-value pairs rather than a Bundle.
     */
    private fun logAppMetrica(key: String, bundle: Bundle) {
        val map = mutableMapOf<String, Any?>().apply {
            bundle.keySet().forEach {
                val value = bundle.get(it)
                put(it, value)
            }
        }
        YandexMetrica.reportEvent(key, map)
    }

    private fun logFirebaseAnalytics(key: String, bundle: Bundle) {
        firebaseAnalytics?.logEvent(key, bundle)
    }
}
