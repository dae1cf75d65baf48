/*
 * Covers the phone-boost and battery-saver screens and the task scan behind them under
 * Robolectric. PhoneRun pauses frame callbacks, so every step waiting on a scan or animation calls
 * idle to move the clock. Installed packages and usage stats are faked through shadows. Kills are
 * read back from the activity manager shadow, which keeps only the package most recently passed to
 * killBackgroundProcesses, so each check sees the last kill and not the whole set.
 */
package app.tidydroid.cleaner

import android.app.Activity
import android.app.ActivityManager
import android.app.usage.UsageStatsManager
import android.content.pm.ApplicationInfo
import android.os.BatteryManager
import android.provider.Settings
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.briletix.common.Config
import com.briletix.common.R
import com.briletix.common.base.BaseActivity
import com.briletix.common.data.KillAppProgress
import com.briletix.common.data.TaskListBoost
import com.briletix.common.model.TaskInfo
import com.briletix.common.util.PreferencesHelper
import com.dornelia.sellsourcecode.supercleaner.screen.phoneboost.BatteryBoostActivity
import com.dornelia.sellsourcecode.supercleaner.screen.phoneboost.PhoneBoostActivity
import io.github.galmelia.cleaner.notifications.CleanerPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder

@RunWith(RobolectricTestRunner::class)
class BoostTest : PhoneRun() {
    private val now = System.currentTimeMillis()

    /**
     * Adds a daily usage record per package, by default from 30 s ago to an hour ahead, so each
     * counts as used just now.
     */
    private fun used(vararg pkgs: String, from: Long = now - 30_000, to: Long = now + 3_600_000) = pkgs.forEach {
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
            UsageStatsBuilder.newBuilder().setPackageName(it).setFirstTimeStamp(from).setLastTimeStamp(to).build())
    }

    /**
     * Holds one package, the last killed, so each check arranges for the app that must be spared
     * to come last.
     */
    private fun killed() = shadowOf(app.getSystemService(ActivityManager::class.java)).backgroundPackage

    private fun battery() = BaseActivity.getFunctionDescription(app, Config.FUNCTION.BATTERY)

    /** Alpha and Beta were used just now: scan, [beforeList], uncheck Beta, boost: only Alpha is killed. */
    private fun <T : Activity> run(cls: Class<T>, beforeList: (T) -> Unit): T {
        installApp("com.example.alpha", "Alpha"); installApp("com.example.beta", "Beta")
        // Recorded Beta first, yet the list shows Alpha first: rows come ordered by label.
        used("com.example.beta", "com.example.alpha")
        val activity = Robolectric.buildActivity(cls).setup().get()
        idle()
        assertEquals("2 apps", activity.text(R.id.resultTitle))
        beforeList(activity)
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        assertTrue(rv.isShown)
        assertEquals(listOf("Alpha", "Beta"), rows(rv).map { it.text(R.id.tv_appname) })
        // Tapping Beta's row toggles its checkbox; one second of idle lets the list redraw.
        rows(rv)[1].performClick()
        idle(1)
        assertEquals(listOf(true, false), rows(rv).map { it.findViewById<CheckBox>(R.id.cb_select).isChecked })
        activity.click(R.id.button)
        idle()
        assertEquals("com.example.alpha", killed())
        return activity
    }

    @Test
    fun phoneBoostListsRecentAppsKillsTheCheckedOnesAndOpensResult() {
        // Set beforehand so the check below shows that a completed boost clears it.
        CleanerPreferences.needBoostCpu = true
        val activity = run(PhoneBoostActivity::class.java) {
            assertEquals("Memory killers found", it.text(R.id.resultBody))
            // The first tap on the button leaves the scan result for the app list, which run then
            // requires to be shown.
            it.click(R.id.button)
        }
        assertFalse(CleanerPreferences.needBoostCpu)
        assertResultScreen(activity, "Phone is boosted")
    }

    @Test
    fun taskListBoostKeepsRecentUserAppsAndKillingSparesLockedOnes() {
        installApp("com.example.recent", "Recent"); installApp("com.example.locked", "Locked")
        installApp("com.example.old", "Old"); installApp("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM)
        // Besides the recent user app and the locked one, this adds a system app, this app itself
        // and a package that is not installed; none of those three may be found.
        used("com.example.recent", "com.example.locked", "com.example.system", app.packageName, "com.example.notinstalled")
        // Used two to three days ago, outside what counts as recent.
        used("com.example.old", from = now - 3 * 86_400_000L, to = now - 2 * 86_400_000L)
        PreferencesHelper.setListAppKidZone(listOf("com.example.locked"))
        var found = emptyList<TaskInfo>()
        TaskListBoost { found = it }.execute()
        idle(1)
        // Only the recent app comes checked; the locked app is found but unchecked, and everything
        // else is dropped.
        assertEquals(mapOf("com.example.recent" to true, "com.example.locked" to false), found.associate { it.packageName to it.isChecked })
        // the screens check every row again; the locked app (last here) is still spared
        KillAppProgress(app, found.sortedBy { it.packageName == "com.example.locked" }.onEach { it.isChecked = true }).execute()
        assertEquals("com.example.recent", killed())
    }

    @Test
    fun batterySaverShowsTimeLeftStoresTheModeKillsCheckedAppsAndOpensResult() {
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 50)
        CleanerPreferences.needBoostBattery = true
        val activity = run(BatteryBoostActivity::class.java) {
            assertEquals("8h 20min", it.text(R.id.progressTextView))
            // Opening the battery screen asks to be exempted from battery optimizations.
            assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(it).nextStartedActivity.action)
            val ultra = it.text(R.id.ultraModeText)
            it.click(R.id.ultraModeButton)
            // The stored description is the offered text reformatted: "+0h 12min" becomes "+12
            // min", while "+1h 5min" becomes "+1h 5 min".
            assertEquals(ultra.replace("+0h ", "+").replace("min", " min"), battery())
        }
        assertFalse(CleanerPreferences.needBoostBattery)
        assertResultScreen(activity, "Battery is optimized")
    }

    @Test
    fun batteryModesStoreTheMinutesTheyOffer() {
        val activity = Robolectric.buildActivity(BatteryBoostActivity::class.java).setup().get()
        idle()
        val extreme = activity.text(R.id.extremeModeText)
        activity.click(R.id.extremeModeButton)
        assertEquals(extreme.replace("+0h ", "+").replace("min", " min"), battery())
        // standard shows "+0h 0min" but saves 10 to 19 minutes (gaps.md §5)
        activity.click(R.id.standartModeButton)
        // Strips "+" and " min", so "+14 min" reads as 14.
        assertTrue(battery().removeSurrounding("+", " min").toInt() in 10..19)
        // with no app found the list area stays hidden
        assertFalse(activity.findViewById<android.view.View>(R.id.content).isShown)
    }
}
