/*
 * Tests the game booster: the saved game list, the picker that edits it, and the screen that kills
 * other recent apps before launching the chosen game. setUp installs Alpha, Beta, Gamma and
 * NoLauncher (the last with no launcher activity) and makes RxJava's IO work run in line. The
 * helpers open the game screen, read its rows and drive the picker reached through the last row.
 * State passes between screens through PreferencesHelper's saved lists and the intents each screen
 * starts, which the tests pop and rebuild.
 */
package app.tidydroid.cleaner

import android.app.Activity
import android.app.ActivityManager
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briletix.common.R
import com.briletix.common.util.PreferencesHelper
import com.dornelia.sellsourcecode.supercleaner.screen.gameboost.GameBoostActivity
import com.dornelia.sellsourcecode.supercleaner.screen.gameboost.ProcessGameBoostActivity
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder

@RunWith(RobolectricTestRunner::class)
class GameBoostTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        runLikeAPhone()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        listOf("Alpha", "Beta", "Gamma", "NoLauncher").forEach {
            // Gamma's label is styled text, as a label resource can be
            val label = if (it == "Gamma") SpannedString(SpannableString(it).apply { setSpan(StyleSpan(Typeface.BOLD), 0, 2, 0) }) else it
            installApp("com.example.${it.lowercase()}", label, launcher = it != "NoLauncher")
        }
    }

    /**
     * Undoes the IO hook and restores what runLikeAPhone changed, so later test classes see the
     * normal schedulers and executors.
     */
    @After fun tearDown() { RxJavaPlugins.reset(); endRun() }

    private fun openGames(): GameBoostActivity {
        val a = Robolectric.buildActivity(GameBoostActivity::class.java, Intent(app, GameBoostActivity::class.java)).setup().get()
        idle()
        return a
    }

    /**
     * Includes the add-game tile, always the last row, which is why later checks drop the last
     * name.
     */
    private fun names(a: Activity) = rows(a.findViewById(R.id.rcv_game_boost)).map { it.findViewById<TextView>(R.id.tv_nameApp).text.toString() }

    private fun label(row: View) = row.findViewById<TextView>(R.id.tv_appname).text.toString()

    /** Taps "add game", toggles the named apps in the picker and applies (or goes back); returns the check marks it opened with. */
    private fun pick(a: GameBoostActivity, vararg labels: String, apply: Boolean = true): Map<String, Boolean> {
        // Tapping the add-game tile shows the picker in the same activity, whose list is R.id.rv.
        rows(a.findViewById(R.id.rcv_game_boost)).last().performClick()
        idle()
        val rv = a.findViewById<RecyclerView>(R.id.rv)
        // Each label's check state as the picker opens, read before any toggle.
        val before = rows(rv).associate { label(it) to it.findViewById<CheckBox>(R.id.cb_select).isChecked }
        labels.forEach { l -> rows(rv).first { label(it) == l }.performClick() }
        // Apply saves the picker's selection; back leaves the saved list as it was.
        if (apply) a.findViewById<View>(R.id.applyButton).performClick() else a.onBackPressed()
        idle()
        return before
    }

    @Test
    fun gamesAddedThroughThePickerAreListedAndTappingOneKillsOtherAppsAndLaunchesIt() {
        // Gamma is the only recently used app and is not a game here, so it is the one the boost
        // must kill.
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
            UsageStatsBuilder.newBuilder().setPackageName("com.example.gamma")
                .setFirstTimeStamp(System.currentTimeMillis() - 30_000).setLastTimeStamp(System.currentTimeMillis()).build())
        val games = openGames()
        // With nothing saved, the list holds only the add-game tile.
        assertEquals(listOf(app.getString(R.string.add_game)), names(games))

        pick(games, "Alpha", "Beta")
        val listed = names(games)
        // Compared as a set: only membership is fixed, not order.
        assertEquals(setOf("Alpha", "Beta", app.getString(R.string.add_game)), listed.toSet())

        rows(games.findViewById(R.id.rcv_game_boost))[listed.indexOf("Beta")].performClick()
        val started = shadowOf(games).nextStartedActivity
        assertEquals(ProcessGameBoostActivity::class.java.name, started.component!!.className)
        val boost = Robolectric.buildActivity(ProcessGameBoostActivity::class.java, started).setup().get()
        idle()
        // The recently used non-game was killed, and the result image is the installed icon, the
        // ColorDrawable installApp gives every app.
        assertEquals("com.example.gamma", shadowOf(app.getSystemService(ActivityManager::class.java)).backgroundPackage)
        assertTrue(boost.findViewById<ImageView>(R.id.resultImageView).drawable is ColorDrawable)
        val launched = shadowOf(boost).nextStartedActivity
        // The chosen game is launched through its launcher intent, and the boost screen closes.
        assertEquals("com.example.beta", launched.component!!.packageName)
        assertTrue(launched.hasCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(boost.isFinishing)
        // Pulls each state= value from the game_booster events logged under EventService.LOG, in
        // logging order, covering the flow from the first analysis to the game's start.
        val states = ShadowLog.getLogsForTag("EventService.LOG").mapNotNull { Regex("game_booster .*state=(\\w+)").find(it.msg)?.groupValues?.get(1) }
        assertEquals(listOf("analize", "app_list", "add_app", "app_analize", "app_selected", "app_started"), states)
    }

    @Test
    fun theSavedGameListIsWhatThePickerChecksAndApplies() {
        PreferencesHelper.setListAppGame(listOf("com.example.alpha", "com.example.gamma"))
        PreferencesHelper.setListAppKidZone(listOf("com.example.beta"))
        val games = openGames()
        assertEquals(setOf("Alpha", "Gamma", app.getString(R.string.add_game)), names(games).toSet())
        // the picker checks the saved games (not the locked apps); unchecking one and checking another replaces the list
        assertEquals(mapOf("Alpha" to true, "Beta" to false, "Gamma" to true), pick(games, "Alpha", "Beta"))
        assertEquals(setOf("com.example.beta", "com.example.gamma"), PreferencesHelper.getListAppGame().toSet())
        // A freshly opened screen reads the saved list, so it shows the applied picks; dropLast(1)
        // removes the add-game tile.
        assertEquals(setOf("Beta", "Gamma"), names(openGames()).dropLast(1).toSet())
        // back in the picker returns to the list without saving; back on the list closes the screen
        pick(games, "Gamma", apply = false)
        assertEquals(setOf("Beta", "Gamma"), names(games).dropLast(1).toSet())
        // Still two saved games after backing out of the picker.
        assertEquals(2, PreferencesHelper.getListAppGame().size)
        games.onBackPressed()
        assertTrue(games.isFinishing)
    }

    @Test
    fun aSavedGameThatWasUninstalledIsListedByItsPackageNameWithNoIcon() {
        PreferencesHelper.setListAppGame(listOf("com.example.alpha", "com.example.beta"))
        // Alpha is saved as a game but no longer installed.
        shadowOf(app.packageManager).deletePackage("com.example.alpha")
        val games = openGames()
        // Saved order is kept; the missing app falls back to its package name and its row gets no
        // icon.
        assertEquals(listOf("com.example.alpha", "Beta", app.getString(R.string.add_game)), names(games))
        assertNull(rows(games.findViewById(R.id.rcv_game_boost))[0].findViewById<ImageView>(R.id.im_icon).drawable)
    }

    @Test
    fun aGameThatCannotBeLaunchedShowsAppNotExist() {
        // Started directly with a package that has no launcher activity.
        val boost = Robolectric.buildActivity(ProcessGameBoostActivity::class.java, Intent(app, ProcessGameBoostActivity::class.java)
            .putExtra(ProcessGameBoostActivity.BUNDLE_PACKAGE_NAME, "com.example.nolauncher")).setup().get()
        idle()
        // No launch intent exists for it, so the screen shows app_not_exist, starts nothing and
        // closes.
        assertEquals(app.getString(R.string.app_not_exist), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(boost).nextStartedActivity)
        assertTrue(boost.isFinishing)
    }
}
