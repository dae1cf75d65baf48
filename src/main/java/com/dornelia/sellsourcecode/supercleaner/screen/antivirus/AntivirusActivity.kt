/*
 * Runs a security scan screen: a background task finds flagged apps, an animation plays over the
 * scanned package names, and then the flagged apps are listed for uninstall. Control moves from
 * startScanning through finishScanning, then an interstitial, then displayApps, which calls
 * updateData. The skip button runs startCleaning and then finishCleaning. If virus entries remain,
 * afterViruses switches updateData to a second mode that lists only viruses until they are removed
 * or the user leaves. The shared list results is filled once per scan, and each confirmed
 * uninstall shrinks it.
 */
package com.dornelia.sellsourcecode.supercleaner.screen.antivirus

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.PorterDuff
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.dornelia.sellsourcecode.supercleaner.BaseAppActivity
import com.dornelia.sellsourcecode.supercleaner.adapter.AppRemoveAdapter
import com.briletix.common.Config
import com.briletix.common.Constants
import com.briletix.common.R
import com.briletix.common.TidyCleanerEvent
import com.briletix.common.logEvent
import com.briletix.common.base.BaseActivity
import com.briletix.common.data.TaskScanAntivirus
import com.briletix.common.databinding.ActivityAntivirusBinding
import com.briletix.common.model.TaskInfo
import io.github.galmelia.admob_module.AdmobService

class AntivirusActivity : BaseAppActivity() {
    /**
     * Holds virus entries first, then dangerous ones, in the order onResult adds them.
     */
    private val results: MutableList<TaskInfo> = ArrayList()
    private var appRemoveAdapter: AppRemoveAdapter? = null
    /**
     * Set by finishCleaning when virus entries are still present. It makes updateData show only
     * viruses and finish once none remain.
     */
    private var afterViruses = false
    /**
     * Remembered between uninstall and onActivityResult, because the uninstall result carries no
     * reference to the TaskInfo.
     */
    private var taskToUninstall: TaskInfo? = null
    private lateinit var binding: ActivityAntivirusBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAntivirusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initWebView(binding.animated.webView)
        initToolbar(binding.layoutPadding, getString(R.string.security_header))
        initViews()
        // Scanning starts only after initViews, so the adapter and button listeners exist before
        // any result callback can reach them.
        startScanning()
    }

    private fun startScanning() {
        logEvent(TidyCleanerEvent.Security.Value.analize, isFirstLaunch)
        TaskScanAntivirus(
            this,
            object : TaskScanAntivirus.OnTaskListListener {
                // Runs as the listener of the scan task. The list is rebuilt here rather than
                // appended to, so a repeated callback does not duplicate entries.
                override fun onResult(lstDangerous: List<TaskInfo>, lstVirus: List<TaskInfo>, packages: List<ResolveInfo>) {
                    results.clear()
                    results.addAll(lstVirus)
                    results.addAll(lstDangerous)
                    // Only the package names feed the animation. The three method references are
                    // called back for completion, status text and percentage.
                    binding.animated.animatedButton.startScanning(
                        Constants.animationScanningSpeed(), listOf(getString(R.string.scanning)), packages.map { it.activityInfo.packageName },
                        this@AntivirusActivity::finishScanning,
                        this@AntivirusActivity::updateProgress,
                        this@AntivirusActivity::updatePercentage
                    )
                }
            },
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun startCleaning() {
        logEvent(TidyCleanerEvent.Security.Value.dangerous_app_skiped, isFirstLaunch)
        binding.button.boost.visibility = View.GONE
        // Hiding the boost button stops a second tap from starting another resolving animation.
        binding.animated.animatedButton.showResultImageView(R.drawable.ic_security, 100, 100)
        binding.animated.animatedButton.hideResultsRedProgress()
        binding.animated.animatedButton.startResolving(
            this,
            Constants.animationScanningSpeed(),
            !hasViruses(),
            results.map { task: TaskInfo -> task.appinfo.loadIcon(packageManager) },
            this::finishCleaning
        )
    }

    fun finishCleaning() {
        // With 2 virus entries and 3 dangerous ones, afterViruses becomes true and the list
        // narrows to those 2. With only dangerous entries, the flow ends here.
        if (hasViruses()) {
            afterViruses = true
            updateData()
        } else {
            finishOptimization()
        }
    }

    private fun initViews() {
        displayBottomBanner(binding.adsBanner, "antivirus_screen")
        appRemoveAdapter = AppRemoveAdapter(this)
        binding.animated.animatedButton.setupView(Config.FUNCTION.SECURITY)
        binding.button.boost.text = getString(R.string.skip_all)
        // The initial action of the skip button. updateData replaces this listener in the
        // afterViruses mode.
        binding.button.boost.setOnClickListener { startCleaning() }
        binding.rcvApp.adapter = appRemoveAdapter
        appRemoveAdapter?.setItemClickListener(object : AppRemoveAdapter.ItemClickListener {
            override fun OnClickItem(task: TaskInfo) {
                uninstall(task)
            }
        })
    }

    fun updatePercentage(percent: Int) {
        binding.animated.animatedButton.setProgressText(percent)
    }

    fun updateProgress(text: String) {
        binding.scanningBody.text = text
    }

    fun finishScanning() {
        // displayApps runs as the callback of the interstitial call, so the list appears only
        // after that call hands control back.
        AdmobService.getInstance().displayInterstitial(this, "security_scanning", false, { this.displayApps() })
    }

    private fun displayApps() {
        // The content area stays hidden when the scan flagged nothing, but the button is still
        // shown so the user can proceed.
        binding.content.visibility = if (results.isNotEmpty()) View.VISIBLE else View.GONE
        binding.button.boost.visibility = View.VISIBLE
        updateData()
    }

    private fun hasViruses(): Boolean {
        // An entry counts as a virus only when its virusName equals Constants.VIRUS_NAME. Every
        // other entry counts as merely dangerous.
        return results.any { it.virusName == Constants.VIRUS_NAME }
    }

    private fun viruses(): List<TaskInfo> {
        return results.filter { it.virusName == Constants.VIRUS_NAME }
    }

    private fun finishOptimization() {
        logEvent(TidyCleanerEvent.Security.Value.finish, isFirstLaunch)
        // Calls the inherited overload with the function type, then requests the finish
        // interstitial.
        finishOptimization(Config.FUNCTION.SECURITY, firstLaunch = isFirstLaunch)
        AdmobService.getInstance().displayInterstitial(this, "security_finish", false)
    }

    private fun updateData() {
        if (afterViruses) {
            val list = viruses()
            // An empty list here means every virus entry has been uninstalled, so the flow
            // completes without more input.
            if (list.isEmpty()) {
                finishOptimization()
            } else {
                binding.animated.animatedButton.setupResults(getString(R.string.count_apps_patterns, list.size.toString()), getString(R.string.high_level_of_risk), true)
                binding.animated.animatedButton.showResults(true)
                binding.animated.animatedButton.setProgressText(getString(R.string.not_all_dangerous_apps_have_been_removed))
                appRemoveAdapter?.setupData(list)
                // Set to false while virus entries remain, before the skip action is rebound to
                // onBackPressed.
                needAskExitDialog = false
                binding.button.boost.visibility = View.VISIBLE
                binding.button.boost.text = getString(R.string.skip_all)
                binding.button.boost.setOnClickListener {
                    logEvent(TidyCleanerEvent.Security.Value.dangerous_app_skiped_after, isFirstLaunch)

                    onBackPressed()
                }
            }
        } else {
            logEvent(TidyCleanerEvent.Security.Value.app_list, isFirstLaunch)
            // Stores the total number of entries checked, counting viruses and dangerous entries,
            // as the description for the security function.
            BaseActivity.putFunctionDescription(Config.FUNCTION.SECURITY, getString(R.string.count_apps_checked_patterns, results.size.toString()))
            binding.contentInput.visibility = View.VISIBLE
            binding.scanningFrame.visibility = View.GONE
            // The risk flag, the result visuals and the colors all follow hasViruses. A list with
            // only dangerous entries gets the green variant.
            binding.animated.animatedButton.setupResults(getString(R.string.count_apps_patterns, results.size.toString()), getString(R.string.dangerous), hasViruses())
            binding.animated.animatedButton.showResults(hasViruses())
            updateColors(hasViruses())
            appRemoveAdapter?.setupData(results)
        }
    }

    private fun updateColors(hasVirusApplication: Boolean) {
        val mainColor = if (hasVirusApplication) {
            ContextCompat.getColor(this, R.color.color_red)
        } else {
            ContextCompat.getColor(this, R.color.light_green)
        }

        val darkColor = if (hasVirusApplication) {
            ContextCompat.getColor(this, R.color.dark_red)
        } else {
            ContextCompat.getColor(this, R.color.dark_green)
        }

        if (hasVirusApplication) {
            setupRedCirclesWebView(binding.animated.webView)
        } else {
            setupGreenCirclesWebView(binding.animated.webView)
        }
        // The flag is inverted, so true is passed when no virus is present.
        setupBackgroundColorWebView(binding.animated.webView, !(hasVirusApplication))
        binding.neons.topLeftCircle.setColorFilter(mainColor, PorterDuff.Mode.SRC_IN)
        binding.neons.bottomRightCircle.setColorFilter(mainColor, PorterDuff.Mode.SRC_IN)
        binding.securityBackground.setBackgroundColor(darkColor)
    }

    private fun uninstall(task: TaskInfo) {
        taskToUninstall = task
        val intent = Intent(Intent.ACTION_UNINSTALL_PACKAGE)
        intent.data = Uri.parse("package:" + task.packageName)
        // EXTRA_RETURN_RESULT asks the system uninstaller to return a result code, which
        // onActivityResult needs to confirm the removal.
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true)
        startActivityForResult(intent, Config.UNINSTALL_REQUEST_CODE_ACTIVITY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed uninstall leaves results unchanged. On success the removed entry
        // drops out and updateData redraws the current mode.
        if (requestCode == Config.UNINSTALL_REQUEST_CODE_ACTIVITY && resultCode == Activity.RESULT_OK) {
            results.remove(taskToUninstall)
            updateData()
        }
    }

    override fun onBackPressed() {
        // Back presses always go through askOnBackPressed instead of closing directly. The skip
        // action in the afterViruses mode also reaches it.
        askOnBackPressed()
    }

}
