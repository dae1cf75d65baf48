/*
 * Shows a block-apps scanning animation, then leads into the lock screen. onCreate builds the
 * layout, configures the animated button and starts its scan. When the animation finishes, an
 * interstitial is requested and its callback opens LockMainActivity.
 */
package com.security.applock.ui

import android.content.Intent
import android.os.Bundle
import com.briletix.common.Config
import com.briletix.common.Constants
import com.briletix.common.TidyCleanerEvent
import com.briletix.common.base.BaseActivity
import com.briletix.common.databinding.ActivitySplashLockBinding
import com.briletix.common.R
import io.github.galmelia.admob_module.AdmobService
import io.github.galmelia.events_module.logEvent

class LockSplashActivity : BaseActivity() {

    /**
     * Assigned first thing in onCreate; every other method reads it afterwards.
     */
    private lateinit var binding: ActivitySplashLockBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashLockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWebView(binding.animated.webView)
        initToolbar(binding.layoutPadding, getString(R.string.block_apps_header))
        // Configures the button for BLOCK_APPS before startScanning animates that same button.
        initViews()
        startScanning()
    }

    private fun startScanning() {
        logEvent(TidyCleanerEvent.BlockApps(TidyCleanerEvent.BlockApps.Value.analize))
        // finishScanning is passed as the finish callback, so ad display and navigation wait for
        // the animation.
        binding.animated.animatedButton.startScanning(
            Constants.animationScanningSpeed(),
            listOf(getString(R.string.scanning_apps)),
            onFinish = ::finishScanning
        )
    }

    private fun initViews() {
        binding.animated.animatedButton.setupView(Config.FUNCTION.BLOCK_APPS)
    }

    fun finishScanning() {
        AdmobService.instance.displayInterstitial(
            this,
            "block_apps_scanning", false
        ) {
            // Runs only inside the ad callback. finish() then drops this splash from the back
            // stack.
            startActivity(Intent(this, LockMainActivity::class.java))
            finish()
        }
    }

    override fun onBackPressed() {
        // super is not called, so the default back behaviour is replaced by askOnBackPressed.
        askOnBackPressed()
    }
}
