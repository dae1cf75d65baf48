/*
 * Shows the screen that follows a finished function. The launching intent names the function, and
 * that value sets the titles and the last-used record. It also picks the open event logged in
 * initView and the finish event logged in onDestroy. Up to two suggested functions come from home
 * entries that report issues, padded with block apps and game booster. The next button and the
 * suggestion list both open a function screen and then close this one. A callback held in the
 * companion object runs on the UI thread about a second after each resume, unless onPause cancels
 * it first.
 */
package com.dornelia.sellsourcecode.supercleaner.screen.result

import android.animation.Animator
import android.os.Bundle
import android.view.View
import com.dornelia.sellsourcecode.supercleaner.BaseAppActivity
import com.dornelia.sellsourcecode.supercleaner.adapter.FunctionAdapter
import com.briletix.common.Config
import com.briletix.common.R
import com.briletix.common.TidyCleanerEvent.Finish
import com.briletix.common.base.BaseActivity
import com.briletix.common.databinding.ActivityResultBinding
import com.briletix.common.util.PreferenceUtils
import com.briletix.common.util.TidyPreferences
import io.github.galmelia.events_module.logEvent
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class ResultActivity : BaseAppActivity() {
    private lateinit var binding: ActivityResultBinding
    private lateinit var functionAdapter: FunctionAdapter
    /**
     * Both log calls switch on this value with no else branch, so adding a Config.FUNCTION
     * constant makes those when expressions non-exhaustive and compilation fails until each gets a
     * branch.
     */
    private lateinit var function: Config.FUNCTION

    companion object {
        /**
         * Being static, one callback is shared by every ResultActivity instance and stays assigned
         * after an activity is gone; while it is null the timed task does nothing.
         */
        var onStartResultCallback: OnStartResultCallback? = null
    }

    /**
     * Holds only the timer from the latest onResume, which is the only one onPause can cancel.
     */
    private var resumeTimer: Timer? = null

    override fun onResume() {
        super.onResume()
        // Each resume schedules its own one-shot timer, so two resumes a second apart fire onStart
        // twice; a pause first cancels it. runOnUiThread is needed because TimerTask runs on the
        // timer's background thread.
        resumeTimer = Timer()
        resumeTimer?.schedule(
            object : TimerTask() {
                override fun run() {
                    runOnUiThread {
                        onStartResultCallback?.onStart()
                    }
                }
            }, TimeUnit.SECONDS.toMillis(1)
        )
    }

    override fun onPause() {
        // Cancelling before super.onPause drops the pending one-second task; a cancelled Timer
        // can't schedule again, which is why onResume builds a new one each time.
        resumeTimer?.cancel()
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Suggest the home functions that currently report issues.
        val suggestedFunctions =
            Config.LST_HOME_HORIZONTAL.filter {
                // Any other horizontal entry maps to false and is dropped, so this list may be
                // empty before the appends below.
                when (it) {
                    Config.FUNCTION.PHONE_BOOST -> BaseActivity.hasPhoneBoostIssues()
                    Config.FUNCTION.SECURITY -> BaseActivity.hasSecurityIssues()
                    Config.FUNCTION.ANTIHACK -> BaseActivity.hasAntihackIssues()
                    Config.FUNCTION.BATTERY -> BaseActivity.hasBatteryIssues()
                    else -> false
                }
            }.toMutableList()

        // Always append block apps and game booster so at least two suggestions exist.
        suggestedFunctions.add(Config.FUNCTION.BLOCK_APPS)
        suggestedFunctions.add(Config.FUNCTION.GAME_BOOSTER)
        // For example, if only SECURITY reports issues the list becomes SECURITY, BLOCK_APPS,
        // GAME_BOOSTER and the adapter gets SECURITY and BLOCK_APPS; with no issues it gets
        // BLOCK_APPS and GAME_BOOSTER.
        functionAdapter =
            FunctionAdapter(suggestedFunctions.subList(0, 2).toTypedArray(), true)

        binding.button.boost.apply {
            visibility = View.VISIBLE
            text = getString(R.string.button_next)
            setOnClickListener {
                // Opens the top suggestion, the same item the adapter shows first, then finishes
                // so this screen is not left behind the opened one.
                openScreenFunction(suggestedFunctions.first(), false, isFirstLaunch)
                this@ResultActivity.finish()
            }
        }
        initView()
        // Must come after functionAdapter is assigned above, since reading the lateinit earlier
        // throws.
        initData()

        initWebView(binding.webView)

        // Incrementing first means canAskPermission sees a count that includes this visit, for
        // example 1 on the first open.
        TidyPreferences.openResultScreenCounter = TidyPreferences.openResultScreenCounter + 1
        if (BaseAppActivity.canAskPermission(TidyPreferences.openResultScreenCounter)) {
            checkNotificationPermission()
        }
    }

    private fun initView() {
        displayBottomBanner(binding.adsBanner, "result_screen")

        binding.layoutPadding.imBackToolbar.apply {
            setImageResource(R.drawable.ic_back)
            visibility = View.VISIBLE
            setOnClickListener {
                onBackPressed()
            }
        }
        // If the extra is missing, 0 is passed. onDestroy reads this lateinit value, so it must be
        // set during onCreate.
        function = Config.getFunctionById(intent.getIntExtra(Config.DATA_OPEN_RESULT, 0))
        logEvent(
            when (function) {
                Config.FUNCTION.MEMORY -> {
                    Finish(Finish.Parameter.open, Finish.Value.clean)
                }
                Config.FUNCTION.GAME_BOOSTER -> {
                    Finish(Finish.Parameter.open, Finish.Value.game_booster)
                }
                Config.FUNCTION.BLOCK_APPS -> {
                    Finish(Finish.Parameter.open, Finish.Value.block_apps)
                }
                Config.FUNCTION.SECURITY -> {
                    Finish(Finish.Parameter.open, Finish.Value.security)
                }
                Config.FUNCTION.ANTIHACK -> {
                    Finish(Finish.Parameter.open, Finish.Value.antihack)
                }
                Config.FUNCTION.BATTERY -> {
                    Finish(Finish.Parameter.open, Finish.Value.battery)
                }
                Config.FUNCTION.PHONE_BOOST -> {
                    Finish(Finish.Parameter.open, Finish.Value.phone_boost)
                }
            }
        )
        binding.layoutPadding.tvToolbar.text = getString(function.title)
        binding.tvTitle.text = getString(function.titleResult)
        PreferenceUtils.setLastTimeUseFunction(function)
        binding.resultArrowLottie.playAnimation()
        // Only the end event is acted on: once the arrow animation completes, the web view set up
        // in onCreate is shrunk.
        binding.resultArrowLottie.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                decreaseWebView(binding.webView)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    private fun initData() {
        functionAdapter.setOnClickListener(object : FunctionAdapter.OnItemClickListener {
            // This parameter shadows the function field, so the tapped suggestion is opened rather
            // than the function whose result is shown.
            override fun onSelect(function: Config.FUNCTION) {
                openScreenFunction(function, false, isFirstLaunch)
                this@ResultActivity.finish()
            }
        })
        binding.rcvFuntionSuggest.adapter = functionAdapter
    }

    override fun onDestroy() {
        // Mirrors the open event from initView with the finish parameter and the same function, so
        // a visit that reaches onDestroy logs a matching open and finish pair.
        logEvent(
            when (function) {
                Config.FUNCTION.MEMORY -> {
                    Finish(Finish.Parameter.finish, Finish.Value.clean)
                }
                Config.FUNCTION.GAME_BOOSTER -> {
                    Finish(Finish.Parameter.finish, Finish.Value.game_booster)
                }
                Config.FUNCTION.BLOCK_APPS -> {
                    Finish(Finish.Parameter.finish, Finish.Value.block_apps)
                }
                Config.FUNCTION.SECURITY -> {
                    Finish(Finish.Parameter.finish, Finish.Value.security)
                }
                Config.FUNCTION.ANTIHACK -> {
                    Finish(Finish.Parameter.finish, Finish.Value.antihack)
                }
                Config.FUNCTION.BATTERY -> {
                    Finish(Finish.Parameter.finish, Finish.Value.battery)
                }
                Config.FUNCTION.PHONE_BOOST -> {
                    Finish(Finish.Parameter.finish, Finish.Value.phone_boost)
                }
            }
        )
        super.onDestroy()
    }
}
