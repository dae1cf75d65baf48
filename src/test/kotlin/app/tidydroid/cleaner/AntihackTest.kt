/*
 * Robolectric tests of the breach-check screen against a local breach server. They cover
 * validation of the typed address, the listing of breaches, leaving out entries recorded through
 * ResponseLeaks, the clean result and the failed lookup. A shadow posts Retrofit callbacks to the
 * main looper, so responses are handled only while a test idles it. waitFor alternates idling with
 * short sleeps so server and client threads can answer. The server's address reaches the app
 * through the leaks.base.url system property, set once per class.
 */
package app.tidydroid.cleaner

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import breachserver.BreachServer
import com.airbnb.lottie.LottieTask
import com.briletix.common.R
import com.briletix.common.leaks.LeaksService
import com.briletix.common.leaks.ResponseLeaks
import com.briletix.common.util.TidyPreferences
import com.dornelia.sellsourcecode.supercleaner.screen.antihack.AntihackActivity
import com.dornelia.sellsourcecode.supercleaner.screen.result.ResultActivity
import com.sun.net.httpserver.HttpServer
import io.github.galmelia.cleaner.notifications.CleanerPreferences
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.Executor

/** On a phone (VM "Dalvik") Retrofit delivers callbacks on the main thread; on Robolectric's JVM it would not. */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
class MainThreadRetrofit {
    /**
     * Each callback is posted to the main looper instead of running on the network thread.
     */
    @Implementation fun defaultCallbackExecutor(): Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}

// Native graphics: Robolectric then marks the window visible, so the Lottie scan animations play.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [MainThreadRetrofit::class])
@RunWith(RobolectricTestRunner::class)
class AntihackTest {
    companion object {
        private lateinit var server: HttpServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // server.address.port gives the port actually bound, which goes into the URL.
            server = BreachServer.start(0)
            System.setProperty("leaks.base.url", "http://127.0.0.1:${server.address.port}/")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop(0)
    }

    @Before fun setUp() {
        // Lottie loads its animation in line, so the scanning animation runs as the looper idles
        LottieTask.EXECUTOR = Executor(Runnable::run)
        TidyPreferences.fixedLeaks = "" // the preferences object outlives a test
    }

    /** Idles the main looper (and lets network threads run) until [done], for at most ~10 s. */
    private fun waitFor(done: () -> Boolean) {
        // Runs 400 rounds of 250 ms looper time and 25 ms real sleep, about 10 s of waiting. The
        // check after the loop turns a timeout into a failed assertion.
        repeat(400) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(25)
        }
        assertTrue("timed out", done())
    }

    /** Opens the screen, waits for the e-mail form and submits [email]. */
    private fun submit(email: String): AntihackActivity {
        val activity = Robolectric.buildActivity(AntihackActivity::class.java).setup().get()
        // Waits because the form is not yet visible right after setup.
        waitFor { activity.findViewById<View>(R.id.content_input).visibility == View.VISIBLE }
        activity.findViewById<EditText>(R.id.emailEditText).setText(email)
        activity.findViewById<View>(R.id.button).performClick()
        return activity
    }

    private fun listedDomains(activity: AntihackActivity): List<String> {
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        waitFor { activity.findViewById<View>(R.id.content_leaks).visibility == View.VISIBLE }
        // RecyclerView creates item views only during layout, so it is measured and laid out at
        // 720×1280 by hand before its children are read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 720, 1280)
        // Reads the name field of every child the layout created.
        return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
    }

    @Test
    fun breachesAreListedAndAFixedOneIsHiddenNextTime() {
        val first = submit("alice@example.com")
        assertEquals(listOf("adobe.com", "linkedin.com"), listedDomains(first))
        val recycler = first.findViewById<RecyclerView>(R.id.recycler)
        assertEquals("2013-10-04", recycler.getChildAt(0).findViewById<TextView>(R.id.date).text.toString())
        // Ticks the first breach and submits; the second lookup for the same address then leaves
        // that entry out.
        recycler.getChildAt(0).findViewById<CheckBox>(R.id.checkbox).performClick()
        first.findViewById<View>(R.id.button).performClick()
        assertEquals(ResultActivity::class.java.name, shadowOf(first).nextStartedActivity.component?.className)

        assertEquals(listOf("linkedin.com"), listedDomains(submit("alice@example.com")))

        // With needBoostAntihack set, the clean address leads straight to the result screen and
        // clears the flag.
        CleanerPreferences.needBoostAntihack = true
        val clean = submit("bob@example.com")
        waitFor { shadowOf(clean).peekNextStartedActivity() != null }
        // nextStartedActivity pops the start that peek saw.
        assertEquals(ResultActivity::class.java.name, shadowOf(clean).nextStartedActivity.component?.className)
        assertFalse(CleanerPreferences.needBoostAntihack)
    }

    @Test
    fun aLookupThatFailsIsNoCleanResultAndTheFormComesBack() {
        CleanerPreferences.needBoostAntihack = true
        val port = server.address.port
        // Stopping the server makes the lookup fail. The port is kept, so finally restarts the
        // server at the URL already in the system property.
        server.stop(0) // the service can't be reached
        try {
            val screen = submit("alice@example.com")
            waitFor { screen.findViewById<View>(R.id.content_input).visibility == View.VISIBLE }
            assertEquals(screen.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(screen).nextStartedActivity)
            // A failed lookup counts as no result, so the flag stays set.
            assertTrue(CleanerPreferences.needBoostAntihack)
        } finally {
            server = BreachServer.start(port)
        }
    }

    @Test
    fun onlyAWholeAddressPassesTheCheck() {
        // Each entry is empty, lacks a part of an address, or holds a space.
        val screens = listOf("", "alice", "alice@", "alice@example", " alice@example.com", "a b@example.com").map { email ->
            submit(email).also {
                // Five seconds of looper time pass before the error state is checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
                assertEquals(email, View.VISIBLE, it.findViewById<View>(R.id.invalidEmailText).visibility)
                // The red background is the field's error mark; the gray one checked below is its
                // normal state.
                assertEquals(email, R.drawable.specific_input_red_20,
                    shadowOf(it.findViewById<View>(R.id.emailEditText).background).createdFromResId)
                assertEquals(email, View.VISIBLE, it.findViewById<View>(R.id.content_input).visibility)
            }
        }
        // a valid address then clears the error and starts the check
        with(screens.last()) {
            findViewById<EditText>(R.id.emailEditText).setText("bob@example.com")
            findViewById<View>(R.id.button).performClick()
            assertEquals(View.GONE, findViewById<View>(R.id.invalidEmailText).visibility)
            assertEquals(R.drawable.specific_input_gray_20, shadowOf(findViewById<View>(R.id.emailEditText).background).createdFromResId)
            assertEquals(View.GONE, findViewById<View>(R.id.content_input).visibility)
        }
    }

    @Test
    fun fixedLeakIdsAreDomainAndDateAndCanBeUndone() {
        // Each entry gets the domain in its first three arguments and the date in the fourth, so
        // its name differs from the server's.
        val (adobe, linkedIn) = listOf("adobe.com" to "2013-10-04", "linkedin.com" to "2012-05-05")
            .map { ResponseLeaks(it.first, it.first, it.first, it.second, "") }
        ResponseLeaks.addFixedLeak(adobe)
        ResponseLeaks.addFixedLeak(linkedIn)
        // Removing the first leaves only the second recorded, so the lookup shows the first again.
        ResponseLeaks.removeFixedLeak(adobe)
        var result: List<ResponseLeaks>? = null
        LeaksService.getLeaks("Alice@example.com") { result = it }
        waitFor { result != null }
        // names differ from the server's ("Adobe"), the id still matches: only linkedin.com is hidden
        assertEquals(listOf("Adobe"), result!!.map { it.name })
    }
}
