/*
 * Shows a splash screen with a spinning circle while AdmobService prepopulates an interstitial and
 * the layout's web view is passed to initWebView. After a delay taken from TidyPreferences, it
 * opens MainActivity and finishes itself. The Timer drives the hand-off: initViews schedules it
 * from onCreate, its task posts to the UI thread, and onDestroy cancels it.
 */
package com.dornelia.sellsourcecode.supercleaner.screen.splash

import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.dornelia.sellsourcecode.supercleaner.BaseAppActivity
import com.dornelia.sellsourcecode.supercleaner.screen.main.MainActivity
import com.briletix.common.databinding.ActivitySplashBinding
import com.briletix.common.util.TidyPreferences
import io.github.galmelia.admob_module.AdmobService
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class SplashActivity : BaseAppActivity() {

    private lateinit var binding: ActivitySplashBinding
    /** Cancelled at destroy, so a closed splash opens nothing. */
    private val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AdmobService.getInstance().prepopulateInterstitial(this, "on_create_splash_activity")
        initWebView(binding.webView)
        initViews()

    }

    private fun initViews() {
        // A pivot of 0.5 relative to self spins the circle about its centre, one full turn every
        // 2000 ms, repeating indefinitely.
        val animation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        animation.apply {
            duration = 2000
            repeatCount = Animation.INFINITE
        }
        binding.resultCircle.startAnimation(
            animation
        )
        // Opens the main screen once the configured splash duration has elapsed
        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's own thread, so the activity start is posted to the
                // UI thread. The delay is read as seconds: a durationSplashScreen of 3 waits 3000
                // ms.
                runOnUiThread {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                }
            }
        }, TimeUnit.SECONDS.toMillis(TidyPreferences.durationSplashScreen))
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

}
