/*
 * Base screen that opens each cleaner function's screen and its result screen, passing a
 * first-launch flag between them through an intent extra. openScreenFunction maps a function to
 * its activity and may first route the launch through a permission helper. For memory and
 * security, a stored counter decides whether that helper runs. finishOptimization is the end of a
 * function's flow: it clears that function's stored issues, opens ResultActivity and, by default,
 * closes the calling screen. A screen started this way reads the flag back into isFirstLaunch in
 * onCreate.
 */
package com.dornelia.sellsourcecode.supercleaner

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.dornelia.sellsourcecode.supercleaner.screen.antihack.AntihackActivity
import com.dornelia.sellsourcecode.supercleaner.screen.antivirus.AntivirusActivity
import com.dornelia.sellsourcecode.supercleaner.screen.gameboost.GameBoostActivity
import com.dornelia.sellsourcecode.supercleaner.screen.junkfile.JunkFileActivity
import com.dornelia.sellsourcecode.supercleaner.screen.phoneboost.BatteryBoostActivity
import com.dornelia.sellsourcecode.supercleaner.screen.phoneboost.PhoneBoostActivity
import com.dornelia.sellsourcecode.supercleaner.screen.result.OnStartResultCallback
import com.dornelia.sellsourcecode.supercleaner.screen.result.ResultActivity
import com.briletix.common.Config
import com.briletix.common.base.BaseActivity
import com.briletix.common.util.TidyPreferences
import com.security.applock.ui.LockSplashActivity

open class BaseAppActivity : BaseActivity() {
    /**
     * Set in onCreate from the extra that openScreenFunction and openScreenResult put on their
     * intents; false when the extra is absent.
     */
    var isFirstLaunch = false

    companion object {
        // The permission is only requested on the 1st, 5th and 15th attempt.
        fun canAskPermission(count: Int): Boolean {
            // The counter is pre-incremented before this check, so the first request passes 1 and
            // is asked. Requests 2 to 4 skip the prompt, 5 asks again, and every request after 15
            // skips it.
            return count == 1 || count == 5 || count == 15
        }

        const val FIRST_LAUNCH_OPEN_SCREEN_FUNCTION = "FIRST_LAUNCH_OPEN_SCREEN_FUNCTION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses started through openScreenFunction or openScreenResult receive the
        // firstLaunch value given to those calls here.
        isFirstLaunch = intent.getBooleanExtra(FIRST_LAUNCH_OPEN_SCREEN_FUNCTION, false)
    }

    /**
     * Open the screen of the given function.
     *
     * @param function Function you want to open.
     * @param withPermissions Do we check the permission to scan the function you want to launch.
     * @param firstLaunch Check this is the first launch app.
     */
    fun openScreenFunction(
        function: Config.FUNCTION, withPermissions: Boolean = true,
        firstLaunch: Boolean = false
    ) {
        // One bundle is shared by every branch, so each target activity receives the same
        // first-launch extra.
        val bundle = bundleOf(FIRST_LAUNCH_OPEN_SCREEN_FUNCTION to firstLaunch)

        when (function) {
            Config.FUNCTION.MEMORY -> {
                // Because of && short-circuiting, the stored counter is only incremented when
                // withPermissions is true. Calls made without permissions leave the ask schedule
                // unchanged.
                val shouldAskPermission = withPermissions &&
                    canAskPermission(++TidyPreferences.askMemoryPermissionCounter)
                if (shouldAskPermission) {
                    // The launch is passed as a lambda to askPermissionStorage, so
                    // JunkFileActivity starts only when that helper runs the lambda.
                    askPermissionStorage {
                        Intent(this, JunkFileActivity::class.java).apply {
                            putExtras(bundle)
                        }.let { startActivity(it) }
                    }
                } else {
                    Intent(this, JunkFileActivity::class.java).apply {
                        putExtras(bundle)
                    }.let { startActivity(it) }
                }
            }
            Config.FUNCTION.BATTERY -> {
                Intent(this, BatteryBoostActivity::class.java).apply {
                    putExtras(bundle)
                }.let { startActivity(it) }
            }
            Config.FUNCTION.PHONE_BOOST -> {
                Intent(this, PhoneBoostActivity::class.java).apply {
                    putExtras(bundle)
                }.let { startActivity(it) }
            }
            Config.FUNCTION.SECURITY -> {
                // Same counter scheme as memory, but with its own counter, so the two functions
                // are asked on independent schedules.
                val shouldAskPermission = withPermissions &&
                    canAskPermission(++TidyPreferences.askSecurityPermissionCounter)
                if (shouldAskPermission) {
                    askPermissionStorage {
                        Intent(this, AntivirusActivity::class.java).apply {
                            putExtras(bundle)
                        }.let { startActivity(it) }
                    }
                } else {
                    Intent(this, AntivirusActivity::class.java).apply {
                        putExtras(bundle)
                    }.let { startActivity(it) }
                }
            }
            Config.FUNCTION.BLOCK_APPS -> {
                // Unlike memory and security, this branch uses no counter: the overlay and usage
                // access checks run on every call where withPermissions is true.
                if (withPermissions) {
                    // The helpers are nested: the usage-access check is only reached from inside
                    // the overlay check's callback, and the launch only from inside the
                    // usage-access check's callback.
                    checkDrawOverlayPermission {
                        checkUsageAccessPermission {
                            Intent(this, LockSplashActivity::class.java).apply {
                                putExtras(bundle)
                            }.let { startActivity(it) }
                        }
                    }
                } else {
                    Intent(this, LockSplashActivity::class.java).apply {
                        putExtras(bundle)
                    }.let { startActivity(it) }
                }
            }
            Config.FUNCTION.ANTIHACK -> {
                Intent(this, AntihackActivity::class.java).apply {
                    putExtras(bundle)
                }.let { startActivity(it) }
            }
            Config.FUNCTION.GAME_BOOSTER -> {
                Intent(this, GameBoostActivity::class.java).apply {
                    putExtras(bundle)
                }.let { startActivity(it) }
            }
        }
    }

    private fun openScreenResult(function: Config.FUNCTION, callback: OnStartResultCallback?, firstLaunch: Boolean) {
        // The callback is stored in a static field on ResultActivity before the intent is sent, so
        // it is already set when that screen starts. A later call replaces the earlier callback.
        ResultActivity.onStartResultCallback = callback
        Intent(this, ResultActivity::class.java).apply {
            // ResultActivity receives the function's id instead of the enum itself, together with
            // the same first-launch flag.
            putExtra(Config.DATA_OPEN_RESULT, function.id)
            putExtra(FIRST_LAUNCH_OPEN_SCREEN_FUNCTION, firstLaunch)
        }.let { startActivity(it) }
    }

    /**
     * Order matters: the function's stored issue state is cleared first, then the result screen is
     * opened, and only after that the caller is finished if forceClose is true.
     */
    fun finishOptimization(
        function: Config.FUNCTION, forceClose: Boolean = true,
        callback: OnStartResultCallback? = null,
        firstLaunch: Boolean
    ) {
        when (function) {
            Config.FUNCTION.MEMORY -> clearHasJunkFiles()
            Config.FUNCTION.BATTERY -> clearBatteryIssues()
            Config.FUNCTION.PHONE_BOOST -> clearPhoneBoostIssues()
            Config.FUNCTION.SECURITY -> clearSecurityIssues()
            Config.FUNCTION.BLOCK_APPS -> TODO()
            Config.FUNCTION.ANTIHACK -> clearAntihackIssues()
            Config.FUNCTION.GAME_BOOSTER -> TODO()
        }
        openScreenResult(function, callback, firstLaunch)
        if (forceClose) {
            finish()
        }
    }
}
