/*
 * Runs a phone boost screen in stages: a scanning animation while running apps load in the
 * background, an interstitial ad, a three-category summary, a checkbox list of apps, a cleaning
 * animation while runKillApps gets the list, and a final result page. appsList is the shared
 * state. The fetch fills it, the adapter displays it, and the counts derive from it, with random
 * fake counts standing in when it is empty. One boost button is rebound at each stage, so its
 * click handler always matches the visible stage.
 */
package com.dornelia.sellsourcecode.supercleaner.screen.phoneboost

import android.graphics.PorterDuff
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.dornelia.sellsourcecode.supercleaner.BaseAppActivity
import com.dornelia.sellsourcecode.supercleaner.screen.result.OnStartResultCallback
import com.briletix.common.Config
import com.briletix.common.Constants
import com.briletix.common.R
import com.briletix.common.TidyCleanerEvent
import com.briletix.common.adapter.AppSelectAdapter
import com.briletix.common.data.TaskListBoost
import com.briletix.common.databinding.ActivityPhoneBoostBinding
import com.briletix.common.logEvent
import com.briletix.common.model.TaskInfo
import io.github.galmelia.admob_module.AdmobService
import kotlin.math.round

class PhoneBoostActivity : BaseAppActivity() {

    /**
     * Assigned in onCreate before any other method touches the views.
     */
    lateinit var binding: ActivityPhoneBoostBinding

    /**
     * Mutated in place by fetchRunningApps and passed to the adapter in initViews, so list
     * refreshes go through notifyDataSetChanged.
     */
    private val appsList = mutableListOf<TaskInfo>()

    // Counts shown when no running apps were found
    private val fakeApplicationsCount = (1..3).random()
    private val fakeProcessesCount = (4..9).random()
    private val fakeSystemCount = (4..9).random()
    /**
     * Nullable until initViews builds it, hence the safe calls elsewhere.
     */
    private var appSelectAdapter: AppSelectAdapter? = null

    /**
     * With an empty list and fake counts of 2, 5 and 6, this returns 13. With 8 apps it returns 8.
     */
    fun appListSize(): Int = if (appsList.size == 0) fakeApplicationsCount + fakeProcessesCount + fakeSystemCount else appsList.size

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneBoostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initViews must run before startScanning so the adapter already holds appsList when the
        // fetch fills it.
        initWebView(binding.animated.webView)
        initToolbar(binding.layoutPadding, getString(R.string.phone_booster_header))
        initViews()
        startScanning()
    }

    private fun startScanning() {
        logEvent(TidyCleanerEvent.PhoneBoost.Value.analize, isFirstLaunch)

        binding.content.visibility = View.GONE
        binding.animated.animatedButton.startScanning(
            Constants.animationScanningSpeed(),
            listOf(getString(R.string.scanning)),
            null,
            ::finishScanning
        )

        // The fetch and the animation run independently. finishScanning is driven by the animation
        // callback, not by the fetch finishing.
        fetchRunningApps()
    }

    internal fun finishScanning() {
        // displayFeature is passed as the callback, so the summary appears through the ad service
        // rather than directly.
        AdmobService.getInstance()
            .displayInterstitial(this, "phone_boost_scanning", false, {
                displayFeature()
            })
    }

    private fun displayFeature() {
        binding.content.visibility = View.VISIBLE

        // Needed because the fetch changed appsList after the adapter was created.
        appSelectAdapter?.notifyDataSetChanged()
        showAnimatedResults()

        showFeature(appsList.size, false)
    }

    /**
     * Green marks the finished state and red the found-but-not-cleaned state, for both the
     * background and the icon tint.
     */
    private fun setupFeatureSection(imageView: ImageView, isGreen: Boolean) {
        imageView.setBackgroundResource(
            if (isGreen) R.drawable.image_application_type_background_green else R.drawable.image_application_type_background
        )
        imageView.setColorFilter(
            ContextCompat.getColor(
                this,
                if (isGreen) R.color.light_green else R.color.color_red
            ),
            PorterDuff.Mode.SRC_IN
        )
    }

    internal fun showFeature(appsCount: Int, isGreen: Boolean) {

        // Logged only for the pre-cleaning summary, not for the green result view.
        if (!isGreen) logEvent(TidyCleanerEvent.PhoneBoost.Value.category, isFirstLaunch)

        // Splits the count 60/25/rest. For 10 apps, round(6.0)=6 and round(2.5)=2, because
        // kotlin.math.round rounds half to even, which leaves 2 for the third.
        var first = round(appsCount * 0.6).toInt()
        var second = round(appsCount * 0.25).toInt()
        var third = appsCount - first - second

        // With no apps, the three random fake counts replace the split so the summary is never all
        // zeros.
        if (appsCount == 0) {
            first = fakeApplicationsCount
            second = fakeProcessesCount
            third = fakeSystemCount
        }

        binding.feature.firstFrame.visibility = View.VISIBLE
        binding.feature.secondFrame.visibility = View.VISIBLE
        binding.feature.thirdFrame.visibility = View.VISIBLE
        // Only three categories are used, so the fourth frame stays hidden.
        binding.feature.forthFrame.visibility = View.GONE

        setupFeatureSection(binding.feature.firstIconView, isGreen)
        setupFeatureSection(binding.feature.secondIconView, isGreen)
        setupFeatureSection(binding.feature.thirdIconView, isGreen)

        binding.feature.firstCompleted.visibility = if (isGreen) View.VISIBLE else View.GONE
        binding.feature.secondCompleted.visibility = if (isGreen) View.VISIBLE else View.GONE
        binding.feature.thirdCompleted.visibility = if (isGreen) View.VISIBLE else View.GONE

        binding.feature.firstCountText.text =
            getString(R.string.count_apps_patterns, first.toString())
        binding.feature.secondCountText.text =
            getString(R.string.count_apps_patterns, second.toString())
        binding.feature.thirdCountText.text =
            getString(R.string.count_apps_patterns, third.toString())

        binding.feature.frame.visibility = View.VISIBLE
        binding.button.boost.visibility = View.VISIBLE
        // The same button moves the flow on. Here it opens the app list, in showAppsSelection it
        // starts cleaning, and in finishOptimization it closes the screen.
        binding.button.boost.setOnClickListener { showAppsSelection() }
    }

    private fun initViews() {
        displayBottomBanner(binding.adsBanner, "phone_boost_screen")
        binding.animated.animatedButton.setupView(Config.FUNCTION.PHONE_BOOST)
        binding.button.boost.text = getString(R.string.button_continue)
        // Checkbox selection over appsList. The items start checked by setListStatusItem.
        appSelectAdapter = AppSelectAdapter(
            this, AppSelectAdapter.SelectionType.CHECK_BOX,
            appsList
        )
        appSelectAdapter?.setItemClickListener(object : AppSelectAdapter.ItemClickListener {
            override fun onClickItem(position: Int) {
                // Refreshes the result text on each tap. The shown number is appListSize(), the
                // list size, not the count of checked items.
                showAnimatedResults()
            }
        })
        binding.recycler.rv.adapter = appSelectAdapter
    }

    private fun showAppsSelection() {
        logEvent(TidyCleanerEvent.PhoneBoost.Value.app_list, isFirstLaunch)
        // Hides the content area when no apps were found, leaving only the button to continue.
        binding.content.visibility =
            if (appsList.size != 0) View.VISIBLE else View.GONE
        binding.feature.frame.visibility = View.GONE
        binding.recycler.rv.visibility = View.VISIBLE
        binding.button.boost.visibility = View.VISIBLE
        binding.button.boost.setOnClickListener { startCleaning() }
    }

    private fun finishOptimization() {
        // The empty first lambda does nothing. All follow-up work is in the second callback.
        AdmobService.getInstance()
            .displayInterstitial(this, "phone_boost_finish", false, {}, {
                logEvent(TidyCleanerEvent.PhoneBoost.Value.finish, isFirstLaunch)
                finishOptimization(
                    Config.FUNCTION.PHONE_BOOST,
                    forceClose = false,
                    object : OnStartResultCallback {
                        override fun onStart() {
                            binding.content.visibility = View.VISIBLE
                            binding.layoutPadding.frame.visibility = View.GONE
                            binding.recycler.rv.visibility = View.GONE
                            // appListSize() is never 0, so here the split in showFeature applies
                            // to the fake total when the list is empty.
                            showFeature(appListSize(), true)
                            showAnimatedResults()

                            // The flag lives in the base activity. It is cleared once the results
                            // are on screen.
                            needAskExitDialog = false
                            binding.animated.animatedButton.setupResults(
                                getString(R.string.count_apps_patterns, appListSize().toString()),
                                getString(R.string.phone_booster_optimized)
                            )
                            binding.button.boost.text = getString(R.string.go_to_main_page)
                            // The final stage: the button now only closes the screen.
                            binding.button.boost.setOnClickListener { finish() }
                        }
                    },
                    isFirstLaunch
                )
            })
    }

    private fun startCleaning() {
        logEvent(TidyCleanerEvent.PhoneBoost.Value.start_boost, isFirstLaunch)
        binding.content.visibility = View.GONE
        decreaseWebView(binding.animated.webView)

        binding.recycler.rv.visibility = View.GONE
        // The button stays hidden until finishOptimization rebinds it on the result page.
        binding.button.boost.visibility = View.GONE

        binding.animated.animatedButton.setProgressText(getString(R.string.phone_booster_boosting))
        binding.animated.animatedButton.showResultImageView(R.drawable.image_rocket, 100, 100)
        // When this animation completes it calls finishCleaning, which leads to the finish ad and
        // result page.
        binding.animated.animatedButton.startResolving(
            this,
            Constants.animationScanningSpeed(),
            true,
            emptyList(),
            ::finishCleaning
        )

        // Receives the whole appsList. Each item's isChecked flag reflects the user's choices in
        // the list.
        runKillApps(appsList)
    }

    internal fun finishCleaning() {
        finishOptimization()
    }

    internal fun showAnimatedResults() {
        binding.animated.animatedButton.setupResults(
            getString(R.string.count_apps_patterns, appListSize().toString()),
            getString(R.string.phone_booster_memory_killer_found)
        )
        binding.animated.animatedButton.showResults()
    }

    private fun fetchRunningApps() {
        TaskListBoost {
            // Sorts the received list in place by title, ignoring case, before it is copied into
            // appsList.
            it.sortWith { o1, o2 -> o1.title.compareTo(o2.title, ignoreCase = true) }
            appsList.clear()
            appsList.addAll(it)
            // Every fetched app starts checked, so by default all of them are passed to
            // runKillApps.
            setListStatusItem(true)
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun setListStatusItem(status: Boolean) {
        for (info in appsList) {
            info.isChecked = status
        }
    }

    override fun onBackPressed() {
        // Defers to the base activity's confirmation logic instead of closing immediately.
        askOnBackPressed()
    }
}
