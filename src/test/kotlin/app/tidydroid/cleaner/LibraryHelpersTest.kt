/*
 * Checks small helpers from the shared libraries on a Robolectric activity: a preferences store
 * whose LiveData follows one key, TextView extensions, and permission checks that either request a
 * permission or open a system settings screen. The activity is built lazily, so only tests that
 * touch screen create it. Permission outcomes are read from the shadow's queue of started
 * activities. next() turns the head of that queue into "action data" text or, when there is no
 * action, the component's simple class name.
 */
package app.tidydroid.cleaner

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.NotificationManager
import android.graphics.*
import android.os.*
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import com.briletix.common.guildPermission.GuildPermissionActivity
import io.github.galmelia.ucore.util.permissions.PermissionRequester
import io.github.galmelia.ucore.util.preferences.PreferencesUtils
import io.github.galmelia.ucore.util.textview.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class LibraryHelpersTest {
    private val screen by lazy { Robolectric.buildActivity(GuildPermissionActivity::class.java).setup().get() }

    @Test
    fun savedValueReadsBackAndItsLiveDataFollowsTheKey() {
        // A key with no saved value first emits its default of 5. Saving 7 emits 7, and saving
        // under "other" emits nothing, so the LiveData reacts only to its own key.
        val seen = mutableListOf<Long>()
        PreferencesUtils.longLiveData("launches", 5L).observeForever { seen += it }
        PreferencesUtils.saveData("launches", 7L)
        assertEquals(7L, PreferencesUtils.getLongData("launches"))
        PreferencesUtils.saveData("other", 1L)
        assertEquals(listOf(5L, 7L), seen)
    }

    @Test
    fun textViewHelpersShowTheirResult() {
        // The underline flag is set first to show that setStrikeTru changes only the
        // strike-through bit.
        val tv = TextView(screen).apply { paintFlags = Paint.UNDERLINE_TEXT_FLAG }
        screen.setContentView(tv)
        tv.setStrikeTru(true)
        val both = Paint.UNDERLINE_TEXT_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        // Masking with both flags checks them regardless of any other paint flags.
        assertEquals(both, tv.paintFlags and both)
        tv.setStrikeTru(false)
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, tv.paintFlags and both)

        // The tags are parsed, so only the visible text remains.
        tv.setHtmlText("<b>Clean</b> now")
        assertEquals("Clean now", tv.text.toString())

        // An empty string hides the view as GONE; a non-empty one shows it again.
        tv.setTextOrHide("")
        assertEquals(View.GONE, tv.visibility)
        tv.setTextOrHide("Junk")
        assertEquals(View.VISIBLE, tv.visibility)

        tv.setGradient(Color.RED, Color.GREEN, Color.BLUE, 0f)
        // The shader is checked only after posted work on the main looper has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tv.paint.shader is LinearGradient)
    }

    @Test
    fun permissionRequestsAskOrOpenSettings() {
        val started = shadowOf(screen)
        // Gives null once the queue is empty.
        fun next() = started.nextStartedActivity?.run { "${action ?: component?.className?.substringAfterLast('.')} $dataString" }
        val pkg = "package:${screen.packageName}"
        shadowOf(screen.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // With notifications off and no earlier refusal, the runtime permission dialog is
        // requested; its intent carries no data.
        screen.checkNotificationPermission()
        assertArrayEquals(arrayOf(POST_NOTIFICATIONS), started.lastRequestedPermission.requestedPermissions)
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS null", next())
        // refused before: the app's details screen instead (the ucore requester reports it)
        shadowOf(screen.packageManager).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, true)
        // The same check with a rationale pending now opens the app's details settings screen.
        screen.checkNotificationPermission()
        assertEquals("${Settings.ACTION_APPLICATION_DETAILS_SETTINGS} $pkg", next())
        var denied = false
        // Called directly, the requester takes its denied branch, the last lambda.
        PermissionRequester.requestNotificationsPermission(screen, screen.activityResultRegistry.register("n", RequestPermission()) {}, {}, { denied = true })
        assertTrue(denied)

        // The app is not yet exempt from battery optimisation, so the request screen opens for
        // this package.
        screen.checkIgnoringBattery()
        assertEquals("${Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS} $pkg", next())
        shadowOf(screen.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(screen.packageName, true)
        screen.checkIgnoringBattery()
        // Once the app is exempt, no screen opens.
        assertNull(next())

        screen.checkDrawOverlayPermission()
        // Two activities start: the overlay settings screen and GuildPermissionActivity. A set is
        // used because their order is not checked.
        assertEquals(setOf("${Settings.ACTION_MANAGE_OVERLAY_PERMISSION} $pkg", "GuildPermissionActivity null"), setOf(next(), next()))
        ShadowSettings.setCanDrawOverlays(true)
        var granted = false
        // With the permission already held, the callback runs.
        screen.checkDrawOverlayPermission { granted = true }
        assertTrue(granted)
    }
}
