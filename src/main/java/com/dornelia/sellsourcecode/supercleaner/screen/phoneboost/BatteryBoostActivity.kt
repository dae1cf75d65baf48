/*
 * Runs a battery-boost screen as a chain of steps: a scanning animation plays while running apps
 * load in the background, then an interstitial is shown and the results and mode choice appear.
 * Picking a mode stores a minutes figure and reveals the app list, and the continue button kills
 * the listed apps and plays a second animation. When that ends, the shared finish flow runs and a
 * final interstitial is shown. The appsList object is shared by the loader, the adapter and the
 * kill step, so it is refilled in place rather than replaced.
 */
package com.dornelia.sellsourcecode.supercleaner.screen.phoneboost

import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import com.dornelia.sellsourcecode.supercleaner.BaseAppActivity
import com.briletix.common.Config
import com.briletix.common.Constants
import com.briletix.common.R
import com.briletix.common.TidyCleanerEvent
import com.briletix.common.adapter.AppSelectAdapter
import com.briletix.common.base.BaseActivity
import io.github.galmelia.cleaner.notifications.extensions.getCurrentBatteryLevel
import com.briletix.common.data.TaskListBoost
import com.briletix.common.databinding.ActivityBatteryBoostBinding
import com.briletix.common.logEvent
import com.briletix.common.model.TaskInfo
import io.github.galmelia.admob_module.AdmobService
import kotlin.random.Random

class BatteryBoostActivity : BaseAppActivity() {

    private lateinit var binding: ActivityBatteryBoostBinding
    private val appsList = ArrayList<TaskInfo>()

    /**
     * nextInt excludes its upper bound, so the three values fall in 10..19, 20..39 and 40..58, and
     * each mode's value is always larger than the one before it.
     */
    private val standartTime = Random.nextInt(10, 20)
    private val ultraTime = Random.nextInt(20, 40)
    private val extremeTime = Random.nextInt(40, 59)
    /**
     * Holds the minutes of the last chosen mode; showApps reads it, and it keeps the standard
     * value if no mode button is pressed.
     */
    private var timeToSave = standartTime

    // Shows a made-up count when no running apps were found
    private fun appListSize() =
        if (appsList.size == 0) fakeAppListCount
        else appsList.size

    /**
     * nextInt(1, 4) gives 1 to 3.
     */
    private val fakeAppListCount = Random.nextInt(1, 4)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBatteryBoostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initWebView(binding.animated.webView)
        initToolbar(binding.layoutPadding, getString(R.string.battery))

        initViews()

        startScanning()
    }

    private fun startScanning() {

        // The isFirstLaunch flag is passed along with every analytics event on this screen.
        logEvent(TidyCleanerEvent.Battery.Value.analize, isFirstLaunch)

        binding.content.makeGone()

        // Called when the scanning animation reaches its end.
        binding.animated.animatedButton.setupView(Config.FUNCTION.BATTERY)

        binding.animated.animatedButton.startScanning(
            Constants.animationScanningSpeed(),
            listOf(getString(R.string.scanning)),
            onFinish = ::finishScanning
        )

        fetchRunningApps()

    }

    private fun finishScanning() {

        // The first lambda shows the results and the mode panel. The trailing lambda calls
        // checkIgnoringBattery.
        AdmobService.getInstance().displayInterstitial(this, "battery_scanning", false, {
            binding.content.makeVisible()
            appSelectAdapter?.notifyDataSetChanged()
            showAnimatedResults()
            showFeature()
        }) {
            checkIgnoringBattery()
        }

    }

    private fun showFeature() {

        logEvent(TidyCleanerEvent.Battery.Value.mode, isFirstLaunch)

        binding.feature.frame.makeVisible()

        binding.feature.standartModeText.text = "+0h ${standartTime}min"
        binding.feature.ultraModeText.text = "+0h ${ultraTime}min"
        binding.feature.extremeModeText.text = "+0h ${extremeTime}min"

        // Treats each battery percent as ten minutes. For example, a level of 75 gives 750
        // minutes, which is shown as "12h 30min".
        val minutes = getCurrentBatteryLevel() * 10
        val hours: Int = minutes / 60
        val mins: Int = minutes % 60
        binding.animated.animatedButton.setProgressText(String.format("%dh %02dmin", hours, mins))

    }

    /**
     * Created in initViews before scanning starts, so it is set by the time finishScanning
     * refreshes it.
     */
    private var appSelectAdapter: AppSelectAdapter? = null
    private fun startCleaning() {

        logEvent(TidyCleanerEvent.Battery.Value.optimization, isFirstLaunch)

        binding.content.makeGone()

        // Kills the apps in the shared list, which were all marked checked when they were loaded.
        runKillApps(appsList)

        binding.recycler.rv.makeGone()
        binding.button.makeGone()
        decreaseWebView(binding.animated.webView)

        // Replays the animation with a single empty label, so no status text is shown while
        // cleaning.
        binding.animated.animatedButton.startScanning(
            Constants.animationScanningSpeed(),
            listOf(""),
            onFinish = ::finishCleaning
        )

    }

    private fun finishCleaning() {

        finishOptimization()

    }

    private fun initViews() {

        displayBottomBanner(binding.adsBanner, "battery_boost_screen")

        binding.button.setText(getString(R.string.button_continue))
        // Runs startCleaning, which only becomes reachable after a mode button calls showApps and
        // makes this button visible.
        binding.button.setOnClickListener { startCleaning() }

        binding.feature.standartModeButton.setOnClickListener {
            logEvent(TidyCleanerEvent.Battery.Value.mode_1_activated, isFirstLaunch)
            timeToSave = standartTime
            showApps()
        }

        binding.feature.ultraModeButton.setOnClickListener {
            logEvent(TidyCleanerEvent.Battery.Value.mode_2_activated, isFirstLaunch)
            timeToSave = ultraTime
            showApps()
        }

        binding.feature.extremeModeButton.setOnClickListener {
            logEvent(TidyCleanerEvent.Battery.Value.mode_3_activated, isFirstLaunch)
            timeToSave = extremeTime
            showApps()
        }

        // The adapter holds the same list object that fetchRunningApps refills, so it shows the
        // loaded apps once notified.
        appSelectAdapter = AppSelectAdapter(this, AppSelectAdapter.SelectionType.CHECK_BOX, appsList)
        appSelectAdapter?.setItemClickListener(object : AppSelectAdapter.ItemClickListener {
            override fun onClickItem(position: Int) {
                // Redraws the result header after an item is clicked.
                showAnimatedResults()
            }
        })
        binding.recycler.rv.adapter = appSelectAdapter

    }

    private fun showApps() {

        logEvent(TidyCleanerEvent.Battery.Value.app_optimization, isFirstLaunch)

        // The app list area stays hidden when the loader found nothing.
        binding.content.visibility = if (appsList.isNotEmpty()) View.VISIBLE else View.GONE
        binding.animated.animatedButton.setProgressText("")

        // Stores the saved-minutes text under the battery function key, using the figure from the
        // chosen mode.
        BaseActivity.putFunctionDescription(
            Config.FUNCTION.BATTERY,
            getString(R.string.save_time_count_min_pattern, timeToSave.toString())
        )
        binding.feature.frame.makeGone()
        binding.recycler.rv.makeVisible()
        binding.button.makeVisible()

    }

    private fun finishOptimization() {

        logEvent(TidyCleanerEvent.Battery.Value.finish, isFirstLaunch)

        // Calls the base-class version with the battery function key. This private method shares
        // its name with it.
        finishOptimization(Config.FUNCTION.BATTERY, firstLaunch = isFirstLaunch)

        AdmobService.getInstance().displayInterstitial(this, "battery_finish", false)

    }

    private fun showAnimatedResults() {

        val stringHeader = getString(R.string.count_apps_patterns, appListSize().toString())
        val stringDescription = getString(R.string.secretly_consuming_n_your_battery)

        binding.animated.animatedButton.setupResults(stringHeader, stringDescription)
        binding.animated.animatedButton.showResults()

    }

    override fun onBackPressed() {
        // Routes back presses through askOnBackPressed instead of closing the screen at once.
        askOnBackPressed()
    }

    private fun fetchRunningApps() {

        // The loader fills the list on a thread-pool executor. This callback sorts by title,
        // ignoring case, and then replaces the list's contents in place.
        TaskListBoost { list ->
            list.sortWith { o1, o2 -> o1.title.compareTo(o2.title, true) }
            appsList.clear()
            appsList.addAll(list)
            // Marks every loaded app as checked, so all of them are selected for killing by
            // default.
            setListStatusItem(true)
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

    }

    private fun setListStatusItem(status: Boolean) {

        appsList.forEach { taskInfo: TaskInfo ->
            taskInfo.isChecked = status
        }

    }

}
