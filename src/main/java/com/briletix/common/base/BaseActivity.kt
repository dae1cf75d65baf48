/*
 * Gives each screen shared helpers: a toolbar with a back button, a bottom ad banner, a web view
 * whose page script functions are called, an exit confirmation, permission and consent requests,
 * and a call that runs KillAppProgress on a list of apps. Requests that need a follow-up store it
 * in pending and then open the system dialog or a settings page through one of two launchers;
 * whichever launcher answers runs it and clears it. The per-function issue flags live in
 * CleanerPreferences. The companion reads and sets them, and each clear call also notifies the
 * notifications service and refreshes the main fragment.
 */
package com.briletix.common.base

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.os.Process
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.briletix.common.Config
import com.briletix.common.R
import com.briletix.common.data.KillAppProgress
import com.briletix.common.databinding.LayoutAdsBannerBinding
import com.briletix.common.databinding.LayoutToolbarBinding
import com.briletix.common.dialog.ConfirmationDialogSelection
import com.briletix.common.guildPermission.GuildPermissionActivity
import com.briletix.common.model.TaskInfo
import com.briletix.common.util.TidyPreferences
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import io.github.galmelia.admob_module.AdmobService
import io.github.galmelia.cleaner.notifications.CleanerPreferences
import io.github.galmelia.cleaner.notifications.NotificationType
import io.github.galmelia.cleaner.notifications.permission.openNotificationsSettings
import io.github.galmelia.cleaner.notifications.service.notifications.CleanerNotificationsService
import io.github.galmelia.ucore.util.permissions.PermissionRequester
import io.github.galmelia.ucore.util.permissions.hasDrawOverlaysPermission
import java.security.MessageDigest
import io.github.galmelia.cleaner.notifications.permission.PermissionRequester as CleanerPermissionRequester

/**
 * Base of every screen: toolbar, banner, background web view, exit dialog, permission requests
 * and the per-function issue state.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * setNeedOptimizeAllSections raises six flags, but hasAnyIssues ORs only five of them;
     * needBoostGames is set here and not read here.
     */
    companion object {
        // The issue state is CleanerPreferences' needBoost flags, shared with the widget and pushes.
        fun setNeedOptimizeAllSections() {
            CleanerPreferences.needBoostMemory = true
            CleanerPreferences.needBoostCpu = true
            CleanerPreferences.needBoostBattery = true
            CleanerPreferences.needBoostSecurity = true
            CleanerPreferences.needBoostAntihack = true
            CleanerPreferences.needBoostGames = true
        }

        fun hasJunkFiles() = CleanerPreferences.needBoostMemory

        fun hasPhoneBoostIssues() = CleanerPreferences.needBoostCpu

        fun hasBatteryIssues() = CleanerPreferences.needBoostBattery

        fun hasSecurityIssues() = CleanerPreferences.needBoostSecurity

        fun hasAntihackIssues() = CleanerPreferences.needBoostAntihack

        fun hasAnyIssues() =
            hasJunkFiles() || hasPhoneBoostIssues() || hasBatteryIssues() || hasSecurityIssues() || hasAntihackIssues()

        /**
         * The key is "function_description_" plus the function's id, the same key
         * getFunctionDescription reads, so each function keeps one text; apply saves it in the
         * background.
         */
        fun putFunctionDescription(function: Config.FUNCTION, description: String) =
            TidyPreferences.sp.edit().putString("function_description_${function.id}", description).apply()

        /**
         * The stored text, else "0" bytes freed for MEMORY and the green-state text for the others.
         */
        fun getFunctionDescription(context: Context, function: Config.FUNCTION): String =
            TidyPreferences.sp.getString("function_description_${function.id}", null)
                ?: if (function == Config.FUNCTION.MEMORY) "0" else context.getString(
                    when (function) {
                        // Reached for every function except MEMORY; any function not named here
                        // gets the game-booster text.
                        Config.FUNCTION.PHONE_BOOST -> R.string.phone_booster_green_pattern
                        Config.FUNCTION.SECURITY -> R.string.antivirus_green_pattern
                        Config.FUNCTION.ANTIHACK -> R.string.antihack_green_pattern
                        Config.FUNCTION.BATTERY -> R.string.battery_green_pattern
                        Config.FUNCTION.BLOCK_APPS -> R.string.app_lonk_green_pattern
                        else -> R.string.game_booster_green_pattern
                    }
                )
    }

    /**
     * When false, askOnBackPressed finishes at once without showing the dialog.
     */
    var needAskExitDialog = true

    // Run once by whichever launcher answers next.
    private var pending: (() -> Unit)? = null
    /**
     * Both launchers are registered while the activity is being built, as AndroidX requires before
     * it starts, and both run the pending action whatever the result. A second request made before
     * the first is answered overwrites pending, so only the newer follow-up runs.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { runPending() }
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { runPending() }

    /**
     * pending is cleared before the call, so an action that starts another request keeps its new
     * follow-up, and a later callback finds nothing to run.
     */
    private fun runPending() {
        val action = pending
        pending = null
        action?.invoke()
    }

    fun View.makeGone() {
        visibility = View.GONE
    }

    fun View.makeVisible() {
        visibility = View.VISIBLE
    }

    /**
     * The back icon goes through onBackPressed, so a screen that overrides it, for example to call
     * askOnBackPressed, handles the toolbar back button too.
     */
    fun initToolbar(binding: LayoutToolbarBinding, title: String) {
        binding.tvToolbar.text = title
        binding.imBackToolbar.setImageResource(R.drawable.ic_back)
        binding.imBackToolbar.visibility = View.VISIBLE
        binding.imBackToolbar.setOnClickListener { onBackPressed() }
        binding.idMenuToolbar.visibility = View.GONE
    }

    fun displayBottomBanner(binding: LayoutAdsBannerBinding, placement: String) {
        AdmobService.getInstance().populateBanner(this, placement, binding.bannerFrame)
    }

    // The animated background is assets/background.html; the others call its script functions.
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(w: WebView) {
        // JavaScript must be on for the evaluateJavascript calls below, and the transparent
        // background lets the views behind show through.
        w.settings.javaScriptEnabled = true
        w.setBackgroundColor(Color.TRANSPARENT)
        w.loadUrl("file:///android_asset/background.html")
    }

    /**
     * Each of these evaluates a script string on the loaded page and drops its result.
     */
    fun decreaseWebView(w: WebView) = w.evaluateJavascript("decrease()", null)

    fun setupRedCirclesWebView(w: WebView) = w.evaluateJavascript("redCircles()", null)

    fun setupGreenCirclesWebView(w: WebView) = w.evaluateJavascript("greenCircles()", null)

    /**
     * The boolean is written into the script text, giving setBackground(true) or
     * setBackground(false).
     */
    fun setupBackgroundColorWebView(w: WebView, isGreen: Boolean) =
        w.evaluateJavascript("setBackground($isGreen)", null)

    fun askOnBackPressed() {
        if (!needAskExitDialog) {
            finish()
            return
        }
        // Continue only closes the dialog; Exit closes it and finishes the activity.
        ConfirmationDialogSelection.Builder()
            .setTitle_2(getString(R.string.are_you_sure_you_want_to_exit_without_saving))
            .setGreenAction(getString(R.string.button_continue), object : ConfirmationDialogSelection.OnClickActionListener {
                override fun onClick(dialogSelection: ConfirmationDialogSelection) = dialogSelection.dismiss()
            })
            .setRedAction(getString(R.string.exit), object : ConfirmationDialogSelection.OnClickActionListener {
                override fun onClick(dialogSelection: ConfirmationDialogSelection) {
                    dialogSelection.dismiss()
                    finish()
                }
            })
            .build().show(supportFragmentManager, null)
    }

    /**
     * onGranted runs after the answer, whatever it is.
     */
    fun askPermissionStorage(onGranted: () -> Unit) {
        // Stored first because runPending may be called straight away on the next lines.
        pending = onGranted
        // From Android 11 all-files access is switched on in a settings page, which opens here
        // unless isExternalStorageManager already reports it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) runPending()
            else openSettings(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            // Older versions ask for READ_EXTERNAL_STORAGE at runtime and pass runPending for both
            // outcomes.
            CleanerPermissionRequester.requestPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE, permissionLauncher, ::runPending, ::runPending
            )
        }
    }

    /**
     * The empty default lets a caller just prompt for the permission.
     */
    fun checkDrawOverlayPermission(onGranted: () -> Unit = {}) =
        checkSettingsPermission({ hasDrawOverlaysPermission() }, Settings.ACTION_MANAGE_OVERLAY_PERMISSION, onGranted)

    // Usage access lets LockManager see which app is in front.
    fun checkUsageAccessPermission(onGranted: () -> Unit = {}) =
        checkSettingsPermission(::hasUsageAccess, Settings.ACTION_USAGE_ACCESS_SETTINGS, onGranted)

    /**
     * Only MODE_ALLOWED counts, so a mode left at its default is treated as no access.
     */
    @Suppress("DEPRECATION")
    private fun hasUsageAccess() = getSystemService(AppOpsManager::class.java)
        .checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), packageName) == AppOpsManager.MODE_ALLOWED

    // onGranted runs now if granted; else the settings page opens, and it runs on return once granted.
    private fun checkSettingsPermission(granted: () -> Boolean, action: String, onGranted: () -> Unit) {
        if (granted()) {
            onGranted()
            return
        }
        // The settings result says nothing about the toggle, so the check runs again on return,
        // and onGranted is skipped if access is still off.
        pending = { if (granted()) onGranted() }
        // The settings action doubles as the guide key.
        openSettings(action, action)
    }

    // Opens the settings page for this app, with the guide screen on top.
    private fun openSettings(action: String, guideKey: String) {
        // The package: URI points the page at this app; the guide activity is started right after
        // it.
        settingsLauncher.launch(Intent(action, Uri.parse("package:$packageName")))
        GuildPermissionActivity.openActivityGuildPermission(this, guideKey)
    }

    fun checkNotificationPermission() {
        // One callback does nothing and the other opens this app's notification settings page.
        CleanerPermissionRequester.requestNotificationsPermission(
            this, permissionLauncher, {}, { openNotificationsSettings(packageName) }
        )
    }

    fun checkIgnoringBattery() {
        PermissionRequester.requestBatteryOptimizationPermission(this) {}
    }

    /**
     * Google UMP consent. A test device gets the EEA debug geography.
     */
    fun requestConsentInformation(activity: Activity, isTestDevice: Boolean) {
        // A failed consent update is ignored; the form is loaded and shown only after a successful
        // update, and only when UMP reports that it is required.
        val params = ConsentRequestParameters.Builder()
        if (isTestDevice) {
            // UMP identifies a test device by the MD5 of its ANDROID_ID, in upper-case hex.
            val androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
            // toByteArray uses UTF-8, and each of the 16 digest bytes becomes two upper-case hex
            // digits (for example 10 gives "0A"), for 32 characters in all.
            val hashedId = MessageDigest.getInstance("MD5").digest(androidId.toByteArray())
                .joinToString("") { "%02X".format(it) }
            params.setConsentDebugSettings(
                ConsentDebugSettings.Builder(activity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(hashedId)
                    .build()
            )
        }
        UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(
            activity, params.build(),
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) {} },
            {}
        )
    }

    fun runKillApps(apps: List<TaskInfo>) {
        // The thread pool executor lets this task run beside other AsyncTasks instead of waiting
        // in the default serial queue.
        KillAppProgress(this, apps).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Each one pairs a widget type with its flag; for example clearPhoneBoostIssues sends
     * Widget.Cpu and resets needBoostCpu.
     */
    fun clearHasJunkFiles() = clearIssues(NotificationType.Widget.Memory) { CleanerPreferences.needBoostMemory = false }

    fun clearPhoneBoostIssues() = clearIssues(NotificationType.Widget.Cpu) { CleanerPreferences.needBoostCpu = false }

    fun clearBatteryIssues() = clearIssues(NotificationType.Widget.Battery) { CleanerPreferences.needBoostBattery = false }

    fun clearSecurityIssues() = clearIssues(NotificationType.Widget.Security) { CleanerPreferences.needBoostSecurity = false }

    fun clearAntihackIssues() = clearIssues(NotificationType.Widget.Antihack) { CleanerPreferences.needBoostAntihack = false }

    // The running service resets the flag, its push and the widget; the flag is also reset here
    // for when the service is not running.
    private fun clearIssues(widget: NotificationType.Widget, reset: () -> Unit) {
        CleanerNotificationsService.optimizationCompletedAction(this, widget)
        reset()
        // Runs last so the main fragment reads flags that are already reset.
        BaseFragment.updateMainFragmentUi(this)
    }
}
