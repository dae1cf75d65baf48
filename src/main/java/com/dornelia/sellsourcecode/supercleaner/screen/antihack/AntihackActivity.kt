/*
 * Runs a two-stage leak check for an email address: a first scanning animation, then an email
 * form, then a second animation that ends with a lookup through LeaksService. Control moves only
 * through completion callbacks, with startScanning leading to finishScanning, then the Check
 * button to startCleaning, then finishCleaning, and on to displayLeaks or finishOptimization. All
 * screen states are switched by toggling visibility on the shared binding, so each step hides what
 * the previous one showed. Leaks the user ticks in the list are kept in ResponseLeaks' shared add
 * and remove calls rather than in this activity.
 */
package com.dornelia.sellsourcecode.supercleaner.screen.antihack

import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.Toast
import com.dornelia.sellsourcecode.supercleaner.BaseAppActivity
import com.dornelia.sellsourcecode.supercleaner.adapter.LeaksAdapter
import com.briletix.common.Config
import com.briletix.common.Constants
import com.briletix.common.R
import com.briletix.common.TidyCleanerEvent
import com.briletix.common.logEvent
import com.briletix.common.databinding.ActivityAntihackBinding
import com.briletix.common.leaks.LeaksService
import com.briletix.common.leaks.ResponseLeaks
import com.briletix.common.util.Toolbox
import io.github.galmelia.admob_module.AdmobService

class AntihackActivity : BaseAppActivity() {

    /**
     * Built with the activity at construction, attached to the recycler in initViews and filled
     * only in displayLeaks.
     */
    private val leaksAdapter = LeaksAdapter(this)

    private lateinit var binding: ActivityAntihackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAntihackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initViews must run before startScanning so the animated button is already set up for the
        // ANTIHACK function when the first scan starts.
        initWebView(binding.animated.webView)
        initToolbar(binding.layoutPadding, getString(R.string.antihack))
        initViews()
        startScanning()
    }

    private fun startScanning() {
        logEvent(TidyCleanerEvent.Antihack.Value.analize, isFirstLaunch)
        // Content stays hidden for the whole first animation and is shown again only by
        // showEmailForm.
        binding.content.visibility = View.GONE
        // This scan only plays an animation with one message; its completion callback is the only
        // way to reach finishScanning.
        binding.animated.animatedButton.startScanning(
            Constants.animationScanningSpeed(),
            listOf(getString(R.string.preparing_for_verification)),
            null,
            ::finishScanning,
            null,
            null
        )
    }

    /**
     * The form and the Check button are set up inside the callback passed to displayInterstitial.
     * An invalid address turns the input red and shows the error text, and startCleaning later
     * resets both.
     */
    internal fun finishScanning() {
        AdmobService.getInstance().displayInterstitial(this, "antihack_scanning", false, {
            logEvent(TidyCleanerEvent.Antihack.Value.email_form, isFirstLaunch)
            showEmailForm()
            binding.button.boost.setText(getString(R.string.check))
            binding.button.boost.setOnClickListener {
                Toolbox.hideSoftKeyboard(this)
                val email = binding.emailEditText.text.toString()
                if (isValidEmail(email)) {
                    startCleaning(email)
                } else {
                    binding.emailEditText.setBackgroundResource(R.drawable.specific_input_red_20)
                    binding.invalidEmailText.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Also used after a failed lookup, so it must reopen the input that startCleaning hid and hide
     * the animation frame again.
     */
    private fun showEmailForm() {
        binding.content.visibility = View.VISIBLE
        binding.animated.frame.visibility = View.GONE
        binding.contentInput.visibility = View.VISIBLE
        binding.button.boost.visibility = View.VISIBLE
    }

    private fun finishCleaning(email: String) {
        // An empty result skips the leak list and finishes at once; otherwise the list is shown
        // and the user must press continue. A failed lookup returns to the form to try again.
        LeaksService.getInstance().getLeaks(email) { leaks ->
            if (leaks == null) {
                Toast.makeText(this, R.string.please_try_again, Toast.LENGTH_LONG).show()
                showEmailForm()
            } else if (leaks.isEmpty()) {
                finishOptimization()
            } else {
                displayLeaks(leaks)
            }
        }
    }

    private fun displayLeaks(leaks: List<ResponseLeaks>) {
        binding.content.visibility = View.VISIBLE
        // The count is passed as text, so three leaks show "3" with the leaks-found label.
        binding.animated.animatedButton.setupResults(
            leaks.size.toString(),
            getString(R.string.leaks_found),
            true
        )
        binding.animated.animatedButton.showResults(true)
        binding.animated.animatedButton.setProgressText(getString(R.string.leaks_found_desc))
        binding.contentInput.visibility = View.GONE
        binding.contentLeaks.visibility = View.VISIBLE

        leaksAdapter.setupData(leaks)

        binding.button.boost.visibility = View.VISIBLE
        binding.button.boost.setText(getString(R.string.button_continue))
        // Replaces the Check listener, so the same button now finishes the flow instead of running
        // another check.
        binding.button.boost.setOnClickListener { finishOptimization() }
    }

    /**
     * Calls the base class's four-argument finishOptimization overload, then shows the finishing
     * interstitial.
     */
    private fun finishOptimization() {
        logEvent(TidyCleanerEvent.Antihack.Value.finish, isFirstLaunch)
        finishOptimization(Config.FUNCTION.ANTIHACK, false, null, isFirstLaunch)
        AdmobService.getInstance().displayInterstitial(this, "antihack_finish", false)
    }

    private fun isValidEmail(target: String): Boolean {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    /**
     * Clears the red error styling and message before scanning, so a retry after a bad address or
     * a failed lookup starts from a clean form.
     */
    private fun startCleaning(email: String) {
        logEvent(TidyCleanerEvent.Antihack.Value.checking, isFirstLaunch)
        binding.button.boost.visibility = View.GONE
        binding.content.visibility = View.GONE
        Toolbox.hideSoftKeyboard(this)
        binding.emailEditText.setBackgroundResource(R.drawable.specific_input_gray_20)
        binding.invalidEmailText.visibility = View.GONE
        binding.animated.frame.visibility = View.VISIBLE
        binding.contentInput.visibility = View.GONE
        decreaseWebView(binding.animated.webView)
        binding.animated.animatedButton.showResults()
        binding.animated.animatedButton.setFunctionIcon(R.drawable.ic_bug)
        binding.animated.animatedButton.startScanning(
            Constants.animationScanningSpeed(),
            listOf(getString(R.string.verification) + " " + email),
            null,
            { finishCleaning(email) },
            null,
            null
        )
    }

    override fun onBackPressed() {
        // Back presses go to askOnBackPressed instead of closing the screen straight away.
        askOnBackPressed()
    }

    private fun initViews() {
        displayBottomBanner(binding.adsBanner, "antihack_screen")
        binding.animated.animatedButton.setupView(Config.FUNCTION.ANTIHACK)
        binding.recycler.adapter = leaksAdapter

        leaksAdapter.setClickListener(object : LeaksAdapter.ItemClickListener {
            // Keeps ResponseLeaks' shared fixed-leak list in step with each checkbox, adding the
            // leak when it is ticked and removing it when it is cleared.
            override fun onCheck(data: ResponseLeaks, isChecked: Boolean) {
                if (isChecked) {
                    ResponseLeaks.addFixedLeak(data)
                } else {
                    ResponseLeaks.removeFixedLeak(data)
                }
            }
        })
    }
}
