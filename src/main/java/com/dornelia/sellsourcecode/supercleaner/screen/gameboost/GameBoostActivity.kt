/*
 * Shows a scanning animation, then a list of the saved game packages with an add slot at the end.
 * Tapping a game opens ProcessGameBoostActivity with that package. Tapping the slot swaps the
 * content view to an app picker, which loads installed apps in the background and pre-checks the
 * saved games. Apply saves the checked package names and swaps back. select is non-null exactly
 * while the picker is the content view, and onBackPressed uses it to choose between closing the
 * picker and finishing.
 */
package com.dornelia.sellsourcecode.supercleaner.screen.gameboost

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dornelia.sellsourcecode.supercleaner.BaseAppActivity
import com.dornelia.sellsourcecode.supercleaner.adapter.BoostAppsAdapter
import com.briletix.common.Config
import com.briletix.common.Constants
import com.briletix.common.R
import com.briletix.common.TidyCleanerEvent.GameBooster
import com.briletix.common.adapter.AppSelectAdapter
import com.briletix.common.databinding.ActivityGameBoostBinding
import com.briletix.common.databinding.ActivitySelectAppBinding
import com.briletix.common.model.TaskInfo
import com.briletix.common.util.PreferencesHelper
import com.security.applock.data.AppLockRepository
import io.github.galmelia.events_module.logEvent

/**
 * The game list, each game started through ProcessGameBoostActivity, and in the same activity the
 * picker that chooses the games.
 */
class GameBoostActivity : BaseAppActivity() {

    private lateinit var binding: ActivityGameBoostBinding

    /**
     * Set while the picker is shown.
     */
    private var select: ActivitySelectAppBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameBoostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWebView(binding.animated.webView)
        initToolbar(binding.layoutPadding, getString(R.string.game_booster))
        displayBottomBanner(binding.adsBanner, "game_booster_screen")
        binding.animated.animatedButton.setupView(Config.FUNCTION.GAME_BOOSTER)

        logEvent(GameBooster(GameBooster.Value.analize))
        // The content stays hidden until the scan animation's onFinish, so the list appears only
        // after scanning.
        binding.content.visibility = View.GONE
        binding.animated.animatedButton.startScanning(
            Constants.animationScanningSpeed(),
            listOf(getString(R.string.scanning_apps)),
            onFinish = {
                logEvent(GameBooster(GameBooster.Value.app_list))
                binding.content.visibility = View.VISIBLE
                showGames()
            }
        )
    }

    /**
     * The saved games plus a last null entry, the "add game" slot.
     */
    private fun showGames() {
        // Adding null to a List<String> gives a List<String?>. With games [a, b], the adapter gets
        // [a, b, null].
        val adapter = BoostAppsAdapter(PreferencesHelper.getListAppGame() + null)
        adapter.setOnClickItemListener { packageName ->
            if (packageName != null) {
                logEvent(GameBooster(GameBooster.Value.app_selected))
                startActivity(
                    Intent(this, ProcessGameBoostActivity::class.java)
                        .putExtra(ProcessGameBoostActivity.BUNDLE_PACKAGE_NAME, packageName)
                )
            } else {
                logEvent(GameBooster(GameBooster.Value.add_app))
                showPicker()
            }
        }
        binding.rcvGameBoost.adapter = adapter
    }

    private fun showPicker() {
        val select = ActivitySelectAppBinding.inflate(layoutInflater)
        this.select = select
        // Replaces the whole content view. The game screen's binding stays in memory, and
        // closePicker puts it back.
        setContentView(select.root)
        initToolbar(select.layoutPadding, getString(R.string.game_boost_select_game))

        val games = PreferencesHelper.getListAppGame()
        // The adapter keeps this list by reference, so the async callback can fill it and then
        // notify.
        val apps = ArrayList<TaskInfo>()
        val adapter = AppSelectAdapter(this, AppSelectAdapter.SelectionType.CHECK_BOX, apps)
        select.recycler.rv.adapter = adapter
        logEvent(GameBooster(GameBooster.Value.app_analize))
        // The repository marks apps checked by the lock list; this callback overwrites each
        // isChecked with game membership instead.
        AppLockRepository.fetchInstalledAppList(this) { list ->
            list.forEach { it.isChecked = it.packageName in games }
            apps.addAll(list)
            adapter.notifyDataSetChanged()
        }

        select.applyButton.setText(getString(R.string.button_apply_changes))
        select.applyButton.setOnClickListener {
            // Saves only the checked apps. A saved game that is missing from the fetched list,
            // such as one that was uninstalled, drops out of the games.
            PreferencesHelper.setListAppGame(apps.filter { it.isChecked }.map { it.packageName })
            closePicker()
        }
    }

    private fun closePicker() {
        // select is cleared first, so a back press after this finishes the activity.
        select = null
        setContentView(binding.root)
        // Builds a new adapter from preferences, so the list shows what apply just wrote.
        showGames()
    }

    override fun onBackPressed() {
        // While the picker is shown, back returns to the game list instead of leaving.
        if (select != null) closePicker() else finish()
    }
}
