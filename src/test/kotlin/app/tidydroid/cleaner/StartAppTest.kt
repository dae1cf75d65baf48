/*
 * Robolectric tests of the launch path and the home screen, drawn with native graphics on a fixed
 * 360x640 dp xhdpi screen. The first test resolves the launcher activity from the package manager
 * instead of naming it and lets the splash run out its time. It then follows the splash's intent
 * into MainActivity and checks that a first start opens the junk-file screen and that all six
 * function rows are laid out; along the way it prints the shown texts and saves a PNG screenshot.
 * The other two tests build MainActivity through home, then tap a function row and each entry of
 * the menu dialog, reading the intents sent through the activity's shadow.
 */
package app.tidydroid.cleaner

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.briletix.common.Config
import com.briletix.common.R
import com.briletix.common.util.TidyPreferences
import com.dornelia.sellsourcecode.supercleaner.screen.junkfile.JunkFileActivity
import com.dornelia.sellsourcecode.supercleaner.screen.main.MainActivity
import com.dornelia.sellsourcecode.supercleaner.screen.phoneboost.BatteryBoostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RConfig
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RConfig(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the shadow of the main looper is fetched anew at each use.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Collects the text of each shown TextView depth first, in child order; a hidden view drops
     * its whole subtree and blank texts are skipped. For a shown label "A" beside a gone group
     * holding "B", the result is [A].
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }

    /**
     * Starts MainActivity with an explicit intent and runs the posted work, so the home list is
     * filled before a test reads it.
     */
    private fun home(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
            .setup().get().also { looper.idle() }

    @Test
    fun launcherOpensSplashThenHomeWithSixFunctions() {
        // the phone's two volumes (4 KB blocks), which the home banner reads
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 1_000_000, 200_000, 200_000)
        // The arguments are total, free and available blocks, so the external volume is 8,000,000
        // × 4 KB, about 32.8 GB, with about 20.5 GB free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8_000_000, 5_000_000, 5_000_000)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails the test unless the manifest declares exactly one launcher activity.
        val info = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        // The resolved component goes on the intent, so the splash starts as the launcher would
        // start it.
        launcher.setClassName(info.packageName, info.name)
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, launcher).setup().get()
        // Advances the main looper's clock by the splash time from TidyPreferences, taken in
        // seconds.
        looper.idleFor(Duration.ofSeconds(TidyPreferences.durationSplashScreen))
        // SplashActivity times itself with a java.util.Timer (a real thread), which then posts to the main looper
        var next: Intent? = null
        // nextStartedActivity consumes the intent, so the one found is kept in next for the checks
        // below.
        idleUntil(30) { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue("the splash leaves the back stack", splash.isFinishing)

        // MainActivity is built from the very intent the splash sent, so any extras it carries
        // reach the home screen.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        looper.idle()
        // Drains every intent MainActivity started during setup; the sequence ends at the first
        // null.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue("first launch opens the junk clean: $started", JunkFileActivity::class.java.name in started)

        val root = main.window.decorView
        // At xhdpi one dp is two pixels, so 720x1280 px is the configured 360x640 dp screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        val shown = texts(root)
        shown.forEach { println("HOME | $it") }
        val png = File("target/home.png").apply { parentFile.mkdirs() }
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality argument of 100 has no effect.
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("HOME | screenshot: ${png.absolutePath}")

        // Every home function's title must be among the shown texts, so a hidden or blank row
        // label fails here.
        Config.LST_HOME_HORIZONTAL.forEach { assertTrue(main.getString(it.title) in shown) }
        // childCount counts only the rows the RecyclerView has laid out, so all six must fit on
        // the 1280 px screen.
        assertEquals(6, main.findViewById<RecyclerView>(R.id.rcv_home_horizontal).childCount)
    }

    @Test
    fun tapOnFunctionRowOpensItsScreen() {
        val main = home()
        // Drops the intents that home's setup started, so the next one read is the tap's.
        shadowOf(main).clearNextStartedActivities()
        val rows = main.findViewById<RecyclerView>(R.id.rcv_home_horizontal)
        // The tapped row is the one at BATTERY's index in LST_HOME_HORIZONTAL, so the rows must
        // follow that list's order.
        rows.getChildAt(Config.LST_HOME_HORIZONTAL.indexOf(Config.FUNCTION.BATTERY)).performClick()
        assertEquals(BatteryBoostActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun menuEntriesSendTheirIntents() {
        val main = home()
        // Opens the menu from the toolbar's back button, taps one entry and returns the intent it
        // started. single() needs exactly one dialog fragment, so each earlier tap must have
        // closed its menu.
        fun tap(id: Int): Intent {
            shadowOf(main).clearNextStartedActivities()
            main.findViewById<View>(R.id.im_back_toolbar).performClick()
            looper.idle()
            val menu = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
            menu.dialog!!.findViewById<View>(id).performClick()
            looper.idle()
            return shadowOf(main).nextStartedActivity
        }
        val share = tap(R.id.buttonShare)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser carries the actual share intent in EXTRA_INTENT; this typed
        // getParcelableExtra needs API 33 or later.
        val sent = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The share text is the string resource, a space, then the store link for this package.
        assertEquals(main.getString(R.string.share_app_text) + " https://play.google.com/store/apps/details?id=${app.packageName}",
            sent.getStringExtra(Intent.EXTRA_TEXT))

        assertEquals("https://example.com/privacy", tap(R.id.buttonPrivacy).dataString)
        assertEquals("https://example.com/terms", tap(R.id.buttonTerms).dataString)
        // Like share, this entry wraps its mail intent, which is read from EXTRA_INTENT.
        val mail = tap(R.id.buttonWriteToUs).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // No dialog fragment is left after the last tap, so tapping an entry dismisses the menu.
        assertTrue(main.supportFragmentManager.fragments.none { it is DialogFragment })
    }
}
