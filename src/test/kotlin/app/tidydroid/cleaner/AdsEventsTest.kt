/*
 * Robolectric tests of ads, analytics and postbacks. A local HTTP server collects the URI of every
 * postback into hits, and logged events are read back from ShadowLog by tag. Before each test, an
 * attributed install is prepared with a cnv, a campaign and a postback base URL on the local
 * server. The PostbackApi singleton is then dropped so it is rebuilt on that URL. Tests build
 * activities or drive AdmobService directly, advancing the paused main looper by hand so timers
 * and callbacks run.
 */
package app.tidydroid.cleaner

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieTask
import com.briletix.common.R
import com.dornelia.sellsourcecode.supercleaner.BaseAppActivity.Companion.FIRST_LAUNCH_OPEN_SCREEN_FUNCTION
import com.dornelia.sellsourcecode.supercleaner.screen.antihack.AntihackActivity
import com.dornelia.sellsourcecode.supercleaner.screen.main.MainActivity
import com.google.android.gms.ads.*
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.security.applock.ui.LockSplashActivity
import com.sun.net.httpserver.HttpServer
import io.github.galmelia.admob_module.AdmobService
import io.github.galmelia.admob_module.events.FullscreenEvent
import io.github.galmelia.admob_module.services.appOpen.AppOpenListener
import io.github.galmelia.admob_module.services.fullscreen.AbstractFullscreenService
import io.github.galmelia.admob_module.settings.InterstitialPreferences
import io.github.galmelia.admob_module.settings.formatPayout
import io.github.galmelia.events_module.*
import io.github.galmelia.events_module.events.AntibotClick
import io.github.galmelia.events_module.postback.*
import io.github.galmelia.events_module.settings.EventsPreferences
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.Locale
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class AdsEventsTest {
    companion object {
        /**
         * Shared by all tests of the class and cleared before each one, so nextHit sees only the
         * current test's requests.
         */
        private val hits = LinkedBlockingQueue<String>()
        private lateinit var server: HttpServer

        @BeforeClass @JvmStatic fun startServer() {
            server = localServer(hits) { it.requestURI.toString() }
        }

        @AfterClass @JvmStatic fun stopServer() = server.stop(0)
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** An attributed install; after remote config, the local server applies with a fresh PostbackApi (next launch). */
    @Before fun attributedInstall() {
        // Runs tasks already due on the main looper before the queue is cleared.
        idle(0)
        hits.clear()
        Config.saveUtmMedium(app, "cnv42"); Config.saveUtmCampaign(app, "spring")
        EventsPreferences(app).postbackBaseUrl = "http://127.0.0.1:${server.address.port}/"
        // Nulls the static INSTANCE field by reflection, so the next PostbackApi.getInstance
        // builds a new instance with the changed base URL.
        PostbackApi::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        LottieTask.EXECUTOR = Executor(Runnable::run)
    }

    // Clears the window-visibility property that one test sets, so it does not carry into later
    // tests.
    @After fun restore() { System.clearProperty("robolectric.areWindowsMarkedVisible") }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun events(tag: String = "EventService.LOG") = ShadowLog.getLogsForTag(tag).map { it.msg }
    // True if some display_flow_call_failed event names both the placement and the reason.
    private fun failed(place: String, reason: String) = events().any { "{display_flow_call_failed=" in it && place in it && reason in it }
    // Counts only first attempts (is_retry=false), so retries after a failed load are not counted.
    private fun loads(place: String) = events().count { "{load_call=" in it && place in it && "is_retry=false" in it }
    // Waits up to 10 s for a request and keeps only its query; returns null if none came.
    private fun nextHit() = hits.poll(10, TimeUnit.SECONDS)?.removePrefix("/click.php?")

    @Test
    fun screenGoesOnPastInterstitialWithNoFillAndShowsBanner() {
        // Lottie plays only in a window marked visible
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        val screen = Robolectric.buildActivity(AntihackActivity::class.java).setup().get()
        // Twenty seconds of looper time lets the screen's timers, the interstitial loads and the
        // display attempt run out.
        idle(20_000)
        assertTrue(failed("antihack_scanning", "No cached ad"))
        assertEquals(3, loads("antihack_scanning"))
        assertTrue(events().any { "interstitial_events" in it && "{on_failed_to_load=" in it && "No fill" in it })
        // the IP check after a failed load finds no internet here (ip.address.url points at this machine)
        idleUntil(10) { events().any { "{on_failed_to_load_internet_access=" in it } }
        assertTrue(events().any { "{on_failed_to_load_internet_access=" in it && "has_internet_access=false" in it })
        // the screen's callback showed the e-mail form
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.content_input).visibility)
        // The banner container holds an AdView even though that banner failed to load, as the next
        // assertion shows.
        assertTrue(screen.findViewById<FrameLayout>(R.id.adsBanner).getChildAt(0) is AdView)
        assertTrue(events().any { "banner_events" in it && "{on_failed_to_load=" in it && "antihack_screen" in it })
    }

    @Test
    fun displayGatesPremiumIntervalAndNothingLoaded() {
        val screen = Robolectric.buildActivity(LockSplashActivity::class.java).setup().get()
        val ads = AdmobService.getInstance()
        var callbacks = 0
        // One counter serves both callbacks of every display and the app-open dismiss.
        val count = { callbacks++; Unit }
        // The first lambda answers true, so the next display is refused with the premium reason.
        ads.initialize(app, { true }) {}
        ads.displayInterstitial(screen, "p_premium", false, count, count)

        ads.initialize(app, { false }) {}
        ads.connectRewarded(app, "id", false, 1, 3600)
        ads.displayRewarded(screen, "p_empty", false, count, count)
        ads.updateInterstitial("id", true, 3, 3600)
        // Stamps a show at the current time, so p_interval fails on the 3600 s interval given just
        // above.
        ads.interstitialService.lastShowedMillis = System.currentTimeMillis()
        ads.displayInterstitial(screen, "p_interval", false, count, count)
        // an interstitial just shown does not hold the rewarded ads back: each format keeps its own times
        ads.displayRewarded(screen, "p_rewarded", false, count, count)
        // app-open on a screen it is not registered for: nothing to show, the caller goes on
        ads.connectAppOpen(app, "id", false).registerAppOpen(app, listOf(MainActivity::class.java))
        ads.appOpenService.display(screen, object : AppOpenListener { override fun onShow() {}; override fun onDismiss() { callbacks++ } })
        // Four displays each call both callbacks (8), plus one onDismiss from app-open, gives 9.
        assertEquals(9, callbacks)
        assertTrue(failed("p_premium", "Premium features") && failed("p_interval", "Interval has not passed"))
        assertTrue(events().any { "rewarded_events" in it && "p_empty" in it && "No cached ad" in it })
        assertTrue(failed("p_rewarded", "No cached ad"))
        // no loading for premium; else each cache slot loads
        assertEquals(listOf(0, 1, 3), listOf("p_premium", "p_empty", "p_interval").map(::loads))
    }

    @Test
    fun anAdThatFailsToShowLeavesItsSlotForANewOne() {
        val screen = Robolectric.buildActivity(LockSplashActivity::class.java).setup().get()
        var loads = 0
        // Instead of showing, its show reports a failure to show through the callback the service
        // set on it.
        val expired = object : InterstitialAd() {
            override var fullScreenContentCallback: FullScreenContentCallback? = null
            override var onPaidEventListener: OnPaidEventListener? = null
            override fun show(activity: Activity) = fullScreenContentCallback!!.onAdFailedToShowFullScreenContent(AdError(4, "expired", "test"))
        }
        // a slot that the SDK fills at once, with an ad that can no longer be shown
        val service = object : AbstractFullscreenService<InterstitialAd>(1, InterstitialPreferences(app), "id", 0, 0, 1f) {
            override val fullscreenEventKey = FullscreenEvent.Prefix.interstitial
            // Each load is counted and filled at once with the same unshowable ad.
            override fun sdkLoad(activity: Activity, adRequest: AdRequest, onLoaded: (InterstitialAd) -> Unit, onFailed: (LoadAdError) -> Unit) { loads++; onLoaded(expired) }
            override fun sdkDisplay(fullscreen: InterstitialAd, activity: Activity, placement: String, cachePosition: Int) = fullscreen.show(activity)
            override fun sdkSetOnPaidEventListener(fullscreen: InterstitialAd, onPaid: (AdValue) -> Unit) {}
        }
        // First load: the single slot now holds the ad.
        service.prepopulate(screen, "p_expired")
        var dismissed = 0
        // The failed show ends in onDismiss once, and a second load refills the slot, which gives
        // 2 loads.
        service.display(screen, "p_expired", false, {}) { dismissed++ }
        assertEquals(1, dismissed)
        assertEquals(2, loads)
    }

    @Test
    fun eventsReachTheirFlaggedStandInsAndFirstLaunchIsRouted() {
        // AdmobEvent (app start) goes to Tenjin, not Firebase
        assertTrue(events("TenjinSDK").contains("event admob_events"))
        assertFalse(events("FirebaseAnalytics").any { it.startsWith("admob_events ") })

        // The screen is built once with the first-launch extra and once without. The asserts below
        // check each analytics tag for the first_launch event and the screen state event.
        val first = Intent(app, AntihackActivity::class.java).putExtra(FIRST_LAUNCH_OPEN_SCREEN_FUNCTION, true)
        Robolectric.buildActivity(AntihackActivity::class.java, first).setup()
        Robolectric.buildActivity(AntihackActivity::class.java).setup()
        for (tag in listOf("FirebaseAnalytics", "YandexMetrica")) {
            assertTrue(events(tag).any { it.startsWith("first_launch ") && "first_open_screen=antihack_analize" in it })
            assertTrue(events(tag).any { it.startsWith("antihack ") && "state=analize" in it })
        }
        assertFalse(events("TenjinSDK").any { "antihack" in it })

        // Two identical calls must yield one log line.
        repeat(2) { EventService.logEventOnce(app, AntibotClick("once")) }
        assertEquals(1, events().count { "antibot" in it && "once" in it })
    }

    @Test
    fun sessionPostbackOnceImpressionsOnCountsAndPayout() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The launch sends the session postback, whose query carries only the cnv.
        assertEquals("cnv_id=cnv42", nextHit())
        // The flag is cleared from the response callback on the looper, so this idles for up to
        // 200 rounds until it is.
        repeat(200) { if (Config.canLogSessionStartOnce(app)) { idle(100); Thread.sleep(20) } }
        assertFalse(Config.canLogSessionStartOnce(app))
        // A second launch must send nothing, which the final empty poll checks.
        Robolectric.buildActivity(MainActivity::class.java).setup()

        for (n in 1L..20L) PostbackService.logInterstitialImpression(app, n)
        // Compared as sets, since the five enqueued requests can arrive in any order.
        assertEquals(listOf("3&event6", "5&event7", "10&event8", "15&event9", "20&event10")
            .map { "cnv_status=inter$it=1&cnv_id=cnv42" }.toSet(), List(5) { nextHit() }.toSet())

        // Under a German default locale, %.6f would print a comma. formatPayout still yields
        // 0.002500 from 2500 / 1000000 = 0.0025.
        val locale = Locale.getDefault().also { Locale.setDefault(Locale.GERMANY) }
        // as AbstractFullscreenService reports 2500 micros
        try { PostbackService.logPayout(app, (2500L / 1000000f).formatPayout()) } finally { Locale.setDefault(locale) }
        assertEquals("cnv_status=inter&add_event5=1&cnv_id=cnv42&payout=0.002500", nextHit())
        // no second session, nothing for the other counts
        assertNull(hits.poll(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun hiddenAntibotButtonClickLogsAndPostsBack() {
        val screen = Robolectric.buildActivity(LockSplashActivity::class.java).setup().get()
        // On this screen, the progress text view is the antibot button.
        screen.findViewById<View>(R.id.progressTextView).performClick()
        assertTrue(events().any { "antibot" in it && "click=spring" in it })
        // The click sends two requests in no fixed order.
        assertEquals(setOf("cnv_status=bot&add_event3=1&cnv_id=cnv42", "cnv_status=bot&event4=1&cnv_id=cnv42"), setOf(nextHit(), nextHit()))
    }
}
