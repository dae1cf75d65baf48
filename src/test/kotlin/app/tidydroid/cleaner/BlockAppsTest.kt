/*
 * Drives the app-lock feature under Robolectric through the home tile, the lock list, PIN setup
 * and change, and the overlay the notification service puts over a locked app. Each hand-off
 * between screens is followed by popping the next started intent with next. Time moves only when
 * idleMs advances the main looper, so animations, the service's polling and delayed screen changes
 * fire where the test chooses. setUp and tearDown must pair, since runLikeAPhone and the RxJava IO
 * hook are global.
 */
package app.tidydroid.cleaner

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briletix.common.Config
import com.briletix.common.R
import com.briletix.common.util.PreferenceUtils
import com.briletix.common.util.PreferencesHelper
import com.briletix.common.widget.LockViewWindowManager
import com.dornelia.sellsourcecode.supercleaner.screen.main.MainActivity
import com.security.applock.ui.InputPasswordActivity
import com.security.applock.ui.LockMainActivity
import com.security.applock.ui.LockSplashActivity
import io.github.galmelia.cleaner.notifications.service.notifications.CleanerNotificationsService
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowUsageStatsManager
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BlockAppsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Indexed by digit value: pin turns '7' into 7 through it - '0' and taps R.id.btn7; a
     * non-digit character gives an index outside 0..9 and throws.
     */
    private val digits = intArrayOf(R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9)

    @Before
    fun setUp() {
        runLikeAPhone()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() } // the app list loads in line
        ShadowSettings.setCanDrawOverlays(true)
    }

    @After
    fun tearDown() { endRun(); RxJavaPlugins.reset() }

    /**
     * With the default 0 it runs only tasks already due, without moving the clock; larger values
     * let delayed posts and animations of that length fire.
     */
    private fun idleMs(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun View.pin(code: String) = code.forEach { findViewById<View>(digits[it - '0']).performClick() }

    /**
     * nextStartedActivity pops the oldest intent the screen started, so each call consumes one;
     * the new screen is built from that exact intent, taken through setup to resumed, and the
     * looper drained once.
     */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get().also { idleMs() }
    }

    private fun message(v: View) = v.findViewById<TextView>(R.id.tv_message).text.toString()

    @Test
    fun chooseAppsAndSetPinFromTheHomeTile() {
        installApp("com.example.chat", "Chat")
        installApp("com.example.bank", "Bank")
        PreferenceUtils.init(app); PreferenceUtils.proceedFirstLaunch()
        // the home screen's window stays unshown: its endless animations would never let the looper idle
        System.clearProperty("robolectric.areWindowsMarkedVisible")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // runLikeAPhone sets the visibility property again, so the screens opened after the home
        // screen count as shown.
        idleMs(); runLikeAPhone()
        // generateSequence stops at the first null and count forces it to run, so every intent
        // queued so far is discarded.
        generateSequence { shadowOf(main).nextStartedActivity }.count() // drop what the start opened
        val tiles = main.findViewById<RecyclerView>(R.id.rcv_home_horizontal)
        // no usage access yet: its settings page with the guide on top, and the lock list once it is granted
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // MODE_DEFAULT leaves usage access ungranted, which is what sends the tile to the settings
        // page.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_DEFAULT)
        // The tile's adapter position is its index in Config.LST_HOME_HORIZONTAL; the !! fails if
        // that row was not laid out.
        tiles.findViewHolderForAdapterPosition(Config.LST_HOME_HORIZONTAL.indexOf(Config.FUNCTION.BLOCK_APPS))!!.itemView.performClick()
        val opened = listOf(shadowOf(main).nextStartedActivity, shadowOf(main).nextStartedActivity)
        val settings = opened.single { it.action == Settings.ACTION_USAGE_ACCESS_SETTINGS }
        // Two starts were popped without assuming their order; the one that is not the settings
        // page carries the settings action in its permission name extra.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, opened.single { it != settings }.getStringExtra("permission name"))
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // The result is RESULT_CANCELED yet the flow goes on to the splash, so the screen goes by
        // the app-ops mode just granted, not by the result code.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null)

        val splash = next(main, LockSplashActivity::class.java)
        idleMs(6000) // the scan animation, then the interstitial (no fill) opens the list
        val list = next(splash, LockMainActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.recycler)
        // Two rows: the app under test is not listed, and Bank sorts before Chat, so Chat sits at
        // position 1.
        assertEquals(2, rv.adapter!!.itemCount)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.sw_select).performClick() // Chat
        list.findViewById<View>(R.id.applyChanges).performClick()
        idleMs()
        // The lock list is saved only on applyChanges, as the single checked package.
        assertEquals(listOf("com.example.chat"), PreferencesHelper.getListAppKidZone())

        val password = next(list, InputPasswordActivity::class.java)
        password.window.decorView.pin("1234")
        // Four digits complete the first entry; the screen then asks to confirm instead of saving.
        assertEquals(app.getString(R.string.please_confirm_password), message(password.window.decorView))
        password.window.decorView.pin("1234")
        assertEquals("1234", PreferencesHelper.getPinCode())
        next(password, LockMainActivity::class.java)
        assertTrue(password.isFinishing)
    }

    @Test
    fun appInstalledWhileTheListShowsComesOnceAndCanBeLocked() {
        installApp("com.example.chat", "Chat")
        installApp("com.example.bank", "Bank")
        // Created but not started: creation alone is enough for the added-package broadcast below
        // to reach the open list.
        Robolectric.buildService(CleanerNotificationsService::class.java).create() // its LockManager hands installs on
        val list = Robolectric.buildActivity(LockMainActivity::class.java).setup().get()
        idleMs()
        installApp("com.example.mail", "Mail")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.mail")))
        idleMs()
        val shown = rows(list.findViewById(R.id.recycler))
        val names = shown.map { it.findViewById<TextView>(R.id.tv_appname).text.toString() }
        // Sorted because only membership is checked; three names also show Mail was added once,
        // not twice.
        assertEquals(listOf("Bank", "Chat", "Mail"), names.sorted())
        shown[names.indexOf("Mail")].findViewById<View>(R.id.sw_select).performClick()
        list.findViewById<View>(R.id.applyChanges).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        idleMs()
        assertEquals(listOf("com.example.mail"), PreferencesHelper.getListAppKidZone())
    }

    @Test
    fun listShowsLaunchableAppsOtherThanThisOneAndPagesByFifteen() {
        installApp("com.example.service", "Service", launcher = false)
        (1..17).forEach { installApp("com.example.app%02d".format(it), "App %02d".format(it)) }
        PreferencesHelper.setListAppKidZone(listOf("com.example.app02"))
        val list = Robolectric.buildActivity(LockMainActivity::class.java).setup().get()
        idleMs()
        val rv = list.findViewById<RecyclerView>(R.id.recycler)
        // The first page holds 15 rows; the other 2 of the 17 launchable apps appear only after
        // scrolling to the end.
        assertEquals(15, rv.adapter!!.itemCount)
        val first = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("App 01", first.findViewById<TextView>(R.id.tv_appname).text.toString())
        assertTrue(rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.sw_select).isChecked)
        rv.smoothScrollBy(0, 100_000); idleMs(2000) // to the end: the next page
        assertEquals(17, rv.adapter!!.itemCount) // this app and the one without a launcher are left out
        // no PIN yet: no change-PIN icon
        assertEquals(View.GONE, list.findViewById<View>(R.id.id_menu_toolbar).visibility)
    }

    @Test
    fun pinMismatchIsRefusedAndChangeAsksTheOldPinFirst() {
        // The action string puts the screen in first-time setup mode: two matching entries save
        // the PIN, and no old PIN is asked for.
        val setUp = Robolectric.buildActivity(InputPasswordActivity::class.java,
            Intent(app, InputPasswordActivity::class.java).setAction("ACTION_SET_UP_PATTERN_CODE_FIRST_TIME")).setup().get()
        val v = setUp.window.decorView
        v.pin("1234"); v.pin("5678")
        // A mismatched confirmation shows please_try_again and the error text and saves nothing;
        // the next two entries start over as a fresh pair.
        assertEquals(app.getString(R.string.please_try_again), message(v))
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.errorText).visibility)
        assertNull(PreferencesHelper.getPinCode())
        v.pin("1111"); v.pin("1111")
        assertEquals("1111", PreferencesHelper.getPinCode())

        val list = Robolectric.buildActivity(LockMainActivity::class.java).setup().get()
        // With a PIN saved, the change-PIN icon is shown, unlike in the list test where no PIN
        // exists.
        list.findViewById<View>(R.id.id_menu_toolbar).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        val old = next(list, InputPasswordActivity::class.java)
        assertEquals(app.getString(R.string.please_input_old_password), message(old.window.decorView))
        // A wrong old PIN keeps the same screen asking again; only the right one opens a new setup
        // screen.
        old.window.decorView.pin("2222")
        assertEquals(app.getString(R.string.please_try_again), message(old.window.decorView))
        old.window.decorView.pin("1111")
        val new = next(old, InputPasswordActivity::class.java)
        new.window.decorView.pin("4321"); new.window.decorView.pin("4321")
        assertEquals("4321", PreferencesHelper.getPinCode())
    }

    @Test
    fun lockedAppInForegroundGetsOverlayUntilRightPinThenAgainAfterScreenOff() {
        installApp("com.example.chat", "Chat")
        PreferencesHelper.setListAppKidZone(listOf("com.example.chat"))
        PreferencesHelper.setPinCode("1234")
        val usage = shadowOf(app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        // Each call adds a fresh MOVE_TO_FOREGROUND event for Chat stamped now, which the
        // service's polling reads as Chat coming forward.
        fun foreground() = usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.example.chat")
            .setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build())
        val wm = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE))
        // The lock overlay among the views added to the window manager, or null when none, or more
        // than one, is attached.
        fun overlay() = wm.views.filterIsInstance<LockViewWindowManager>().singleOrNull()

        // Only created: idling the main looper is what drives its 200 ms loop below.
        Robolectric.buildService(CleanerNotificationsService::class.java).create()
        foreground()
        idleMs(6000) // the 200 ms loop finds it; the overlay's scan animation ends on the PIN pad
        val lock = overlay()!!
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, (lock.layoutParams as WindowManager.LayoutParams).type)
        assertEquals("Chat", message(lock))
        assertEquals(View.VISIBLE, lock.findViewById<View>(R.id.pinCodeLayout).visibility)
        lock.pin("9999")
        assertEquals(View.VISIBLE, lock.findViewById<View>(R.id.errorText).visibility)
        assertTrue(overlay() != null)
        lock.pin("1234")
        assertNull(overlay())
        idleMs(1000)
        assertNull(overlay()) // stays unlocked

        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF)); idleMs()
        // Screen off ends the unlock: after screen on, a new foreground event and 400 ms (two
        // polls of 200 ms), the overlay is back.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON)); foreground(); idleMs(400)
        assertTrue(overlay() != null)
    }
}

