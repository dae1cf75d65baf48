/*
 * Shows a game-boost screen for the package named in the intent extra, then hands off to launching
 * it. On creation it inflates the layout, sets up the animated button, and starts a TaskListBoost
 * on the thread pool whose callback runs KillAppProgress with the task list. While that runs, the
 * package's icon is shown during a scanning animation. When the animation ends, or when the icon
 * cannot be loaded, finishCleaning shows an interstitial and then tries to launch the package
 * before closing the screen.
 */
package com.dornelia.sellsourcecode.supercleaner.screen.gameboost

import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.widget.Toast
import com.dornelia.sellsourcecode.supercleaner.BaseAppActivity
import com.briletix.common.Config
import com.briletix.common.Constants
import com.briletix.common.R
import com.briletix.common.TidyCleanerEvent
import com.briletix.common.data.KillAppProgress
import com.briletix.common.data.TaskListBoost
import com.briletix.common.databinding.ActivityProcessGameBoostBinding
import io.github.galmelia.admob_module.AdmobService
import io.github.galmelia.events_module.logEvent

class ProcessGameBoostActivity : BaseAppActivity() {

    private lateinit var binding: ActivityProcessGameBoostBinding

    companion object {
        /**
         * Intent extra key for the package to boost and later launch.
         */
        const val BUNDLE_PACKAGE_NAME = "BUNDLE_PACKAGE_NAME"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProcessGameBoostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWebView(binding.animated.webView)
        initToolbar(binding.layoutPadding, getString(R.string.game_booster))
        initViews()
        startCleaning()
    }

    private fun initViews() {
        with(binding) {
            animated.animatedButton.setupView(Config.FUNCTION.GAME_BOOSTER)
            animated.animatedButton.setProgressText(getString(R.string.game_boosting))

        }
    }

    private fun killAppRunning() {
        // Runs on the shared thread-pool executor, and startCleaning does not wait for it, so the
        // icon animation plays alongside.
        TaskListBoost { taskList ->
            KillAppProgress(this, taskList).execute()
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun startCleaning() {
        // A missing extra becomes an empty name; the catch below goes on to finishCleaning, whose
        // launch fails, so the user sees app_not_exist and the screen closes.
        val pkgSelect = intent.getStringExtra(BUNDLE_PACKAGE_NAME) ?: ""
        killAppRunning()

        try {
            // Throws NameNotFoundException for an unknown or empty package name, which skips the
            // animation entirely.
            val applicationIcon = packageManager.getApplicationIcon(pkgSelect)
            decreaseWebView(binding.animated.webView)
            with(binding) {
                animated.animatedButton.showResults()
                animated.animatedButton.showResultImageView(applicationIcon, 100, 100)
                // The trailing lambda runs when the animation completes and moves on to the launch
                // step.
                animated.animatedButton.startResolving(
                    this@ProcessGameBoostActivity,
                    Constants.animationScanningSpeed(),
                    true,
                    emptyList()
                ) { finishCleaning(pkgSelect) }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            finishCleaning(pkgSelect)
        }
    }

    private fun finishCleaning(pkgSelect: String) {
        AdmobService.instance.displayInterstitial(this, "game_booster_launch", false) {
            try {
                logEvent(TidyCleanerEvent.GameBooster(TidyCleanerEvent.GameBooster.Value.app_started))
                // getLaunchIntentForPackage returns null when the package has no launch activity;
                // any exception from starting it lands in the catch.
                startActivity(packageManager.getLaunchIntentForPackage(pkgSelect))
            } catch (e: Exception) {
                Toast.makeText(this, getString(R.string.app_not_exist), Toast.LENGTH_LONG)
                    .show()
            }
            // Runs whether or not the launch succeeded, and only after the ad callback fires.
            finish()
        }
    }

    override fun onBackPressed() {
        askOnBackPressed()
    }
}
