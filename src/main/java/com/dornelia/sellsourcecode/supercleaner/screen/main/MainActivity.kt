/*
 * Runs the app's main screen: on creation it inflates its layout, sends a notification or widget
 * launch to the matching feature screen, then starts background services, permission checks, the
 * consent request and an interstitial ad. The launch routing reads the intent's extras as
 * IntentActionData, maps its NotificationType to a Config.FUNCTION value, logs an analytics event
 * for most local, transparent and widget types, and opens that function's screen when the value is
 * not null. Intent routing runs before the first-launch check, so a first launch that comes from a
 * notification can open two screens in turn.
 */
package com.dornelia.sellsourcecode.supercleaner.screen.main

import android.content.Intent
import android.os.Bundle
import com.dornelia.sellsourcecode.supercleaner.BaseAppActivity
import com.briletix.common.Config
import com.briletix.common.TidyCleanerEvent
import com.briletix.common.base.BaseActivity
import com.briletix.common.databinding.ActivityMainBinding
import com.briletix.common.util.PreferenceUtils
import io.github.galmelia.admob_module.AdmobService
import io.github.galmelia.cleaner.notifications.CleanerApplication
import io.github.galmelia.cleaner.notifications.IntentActionData
import io.github.galmelia.cleaner.notifications.NotificationType
import io.github.galmelia.cleaner.notifications.broadcast.restorer.CleanerRestorerBroadcastReceiver
import io.github.galmelia.cleaner.notifications.service.notifications.CleanerNotificationsService
import io.github.galmelia.events_module.logEvent
import io.github.galmelia.events_module.postback.PostbackService

/**
 * Entry screen that turns launch extras into a feature screen to open and starts the app's
 * session-wide services once it is created.
 */
class MainActivity : BaseAppActivity() {
    /**
     * Assigned in onCreate before any other use, so code that reads it before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * The order matters: the content view exists before any screen is opened, and the intent is
     * routed before the first-launch branch, so both can open a screen in the same call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated and set as the content view before anything else, so its views
        // exist for the rest of setup.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Handle intent
        handleIntent(intent)

        // Mark all sections as needing optimization
        BaseActivity.setNeedOptimizeAllSections()

        // Start notification service
        CleanerNotificationsService.tryStartService(this)
        // The receiver is registered with the application context from CleanerApplication rather
        // than with this activity.
        CleanerRestorerBroadcastReceiver.register(CleanerApplication.appContext)
        // A postback session is started each time this activity is created, with the activity
        // passed as its context.
        PostbackService.getInstance().startSession(this)
        // The overlay permission check and the notification permission check run one after the
        // other during creation, before the first-launch and ad steps.
        checkDrawOverlayPermission()
        checkNotificationPermission()

        // proceedFirstLaunch is called before the screen opens, so this branch does not run again
        // once isFirstLaunch reports false.
        if (PreferenceUtils.isFirstLaunch()) {
            PreferenceUtils.proceedFirstLaunch()
            // The memory screen is opened with explicit flag arguments, unlike the single-argument
            // call used for notification routing.
            openScreenFunction(Config.FUNCTION.MEMORY, false, true)
        }

        // The consent request is made on every creation of this screen, with the activity and a
        // false flag.
        requestConsentInformation(
            this,
            false
        )

        // The interstitial is requested under the "main" placement name after all other setup, so
        // it comes after any screen opened above.
        AdmobService.getInstance().displayInterstitial(
            this, "main", false
        )
    }

    /**
     * Maps a launch intent to a feature and opens it; an intent whose extras IntentActionData
     * cannot parse makes the method return with no log and no navigation.
     */
    private fun handleIntent(intent: Intent) {
        val intentActionData = IntentActionData.parseExtras(intent) ?: return
        // Because this when is used as a value and has no else branch, it must cover every
        // NotificationType; adding a new subtype will not compile until it gets a branch here.
        // Server notifications and DailyBonus return a function or null without logging anything.
        val function = when (intentActionData.type) {
            is NotificationType.ServerSystemNotification.Main -> null // DO NOTHING
            is NotificationType.ServerSystemNotification.Battery -> Config.FUNCTION.BATTERY
            is NotificationType.ServerSystemNotification.Cpu -> Config.FUNCTION.PHONE_BOOST
            is NotificationType.ServerSystemNotification.Memory -> Config.FUNCTION.MEMORY
            is NotificationType.ServerSystemNotification.Security -> Config.FUNCTION.SECURITY

            is NotificationType.LocalSystemNotification.MemoryUsageReport -> {
                // Local notifications log a NotificationLocal event with the launch state and a
                // value that names the notification type.
                logEvent(
                    TidyCleanerEvent.NotificationLocal(
                        state = TidyCleanerEvent.NotificationLocal.State.launch,
                        value = TidyCleanerEvent.NotificationLocal.Value.memory_usage_report
                    )
                )
                // A memory usage report leads to PHONE_BOOST, not to MEMORY, even though its name
                // mentions memory.
                Config.FUNCTION.PHONE_BOOST
            }
            is NotificationType.LocalSystemNotification.LowRamMemory -> {
                logEvent(
                    TidyCleanerEvent.NotificationLocal(
                        state = TidyCleanerEvent.NotificationLocal.State.launch,
                        value = TidyCleanerEvent.NotificationLocal.Value.low_ram_memory
                    )
                )
                // Low RAM is handled as a boost case, while LowMemory below goes to the memory
                // screen.
                Config.FUNCTION.PHONE_BOOST
            }
            is NotificationType.LocalSystemNotification.LowMemory -> {
                logEvent(
                    TidyCleanerEvent.NotificationLocal(
                        state = TidyCleanerEvent.NotificationLocal.State.launch,
                        value = TidyCleanerEvent.NotificationLocal.Value.low_memory
                    )
                )
                // LowMemory, NewJunkFiles and MessengerCache all go to the MEMORY function.
                Config.FUNCTION.MEMORY
            }
            is NotificationType.LocalSystemNotification.NewJunkFiles -> {
                logEvent(
                    TidyCleanerEvent.NotificationLocal(
                        state = TidyCleanerEvent.NotificationLocal.State.launch,
                        value = TidyCleanerEvent.NotificationLocal.Value.new_junk_files
                    )
                )
                // New junk files go to the memory screen, the same as the transparent JunkFiles
                // case further down.
                Config.FUNCTION.MEMORY
            }
            is NotificationType.LocalSystemNotification.MessengerCache -> {
                logEvent(
                    TidyCleanerEvent.NotificationLocal(
                        state = TidyCleanerEvent.NotificationLocal.State.launch,
                        value = TidyCleanerEvent.NotificationLocal.Value.messenger_сache
                    )
                )
                // Messenger cache cleanup is handled by the MEMORY function like the other storage
                // cases.
                Config.FUNCTION.MEMORY
            }
            is NotificationType.LocalSystemNotification.DailyBonus -> null
            is NotificationType.LocalSystemNotification.BatteryFullyCharged -> {
                logEvent(
                    TidyCleanerEvent.NotificationLocal(
                        state = TidyCleanerEvent.NotificationLocal.State.launch,
                        value = TidyCleanerEvent.NotificationLocal.Value.battery_fully_charged
                    )
                )
                // BatteryFullyCharged, DrainsBattery and LowBattery all go to the BATTERY
                // function.
                Config.FUNCTION.BATTERY
            }
            is NotificationType.LocalSystemNotification.DrainsBattery -> {
                logEvent(
                    TidyCleanerEvent.NotificationLocal(
                        state = TidyCleanerEvent.NotificationLocal.State.launch,
                        value = TidyCleanerEvent.NotificationLocal.Value.drains_battery
                    )
                )
                // A draining battery opens the battery screen, the same as the transparent
                // DrainsBattery case.
                Config.FUNCTION.BATTERY
            }
            is NotificationType.LocalSystemNotification.LowBattery -> {
                logEvent(
                    TidyCleanerEvent.NotificationLocal(
                        state = TidyCleanerEvent.NotificationLocal.State.launch,
                        value = TidyCleanerEvent.NotificationLocal.Value.low_battery
                    )
                )
                // Low battery opens the battery screen.
                Config.FUNCTION.BATTERY
            }
            is NotificationType.LocalSystemNotification.Critical -> {
                logEvent(
                    TidyCleanerEvent.NotificationLocal(
                        state = TidyCleanerEvent.NotificationLocal.State.launch,
                        value = TidyCleanerEvent.NotificationLocal.Value.critical
                    )
                )
                // A critical notification goes to PHONE_BOOST and not to a screen of its own.
                Config.FUNCTION.PHONE_BOOST
            }
            is NotificationType.LocalSystemNotification.SecurityAudit -> {
                logEvent(
                    TidyCleanerEvent.NotificationLocal(
                        state = TidyCleanerEvent.NotificationLocal.State.launch,
                        value = TidyCleanerEvent.NotificationLocal.Value.security_audit
                    )
                )
                // All three security notifications, the audit, the issues and the long-time
                // reminder, go to SECURITY.
                Config.FUNCTION.SECURITY
            }
            is NotificationType.LocalSystemNotification.SecurityIssues -> {
                logEvent(
                    TidyCleanerEvent.NotificationLocal(
                        state = TidyCleanerEvent.NotificationLocal.State.launch,
                        value = TidyCleanerEvent.NotificationLocal.Value.security_issues
                    )
                )
                // Security issues open the security screen.
                Config.FUNCTION.SECURITY
            }
            is NotificationType.LocalSystemNotification.SecurityLongTime -> {
                logEvent(
                    TidyCleanerEvent.NotificationLocal(
                        state = TidyCleanerEvent.NotificationLocal.State.launch,
                        value = TidyCleanerEvent.NotificationLocal.Value.security_long_time
                    )
                )
                // The long-time security reminder opens the security screen.
                Config.FUNCTION.SECURITY
            }

            // This branch matches by equality with a single value instead of an is type check, so
            // it catches only that exact value.
            NotificationType.Transparent.Top.MemoryUsageReport -> {
                // Transparent notifications log a NotificationTransparent event instead of
                // NotificationLocal, using the same launch state.
                logEvent(
                    TidyCleanerEvent.NotificationTransparent(
                        state = TidyCleanerEvent.NotificationTransparent.State.launch,
                        value = TidyCleanerEvent.NotificationTransparent.Value.memory_usage_report
                    )
                )
                // As with the local memory usage report, this opens PHONE_BOOST.
                Config.FUNCTION.PHONE_BOOST
            }
            is NotificationType.Transparent.Top.LowRamMemory -> {
                logEvent(
                    TidyCleanerEvent.NotificationTransparent(
                        state = TidyCleanerEvent.NotificationTransparent.State.launch,
                        value = TidyCleanerEvent.NotificationTransparent.Value.low_ram_memory
                    )
                )
                // Transparent low RAM goes to PHONE_BOOST, the same as its local form.
                Config.FUNCTION.PHONE_BOOST
            }
            is NotificationType.Transparent.Top.JunkFiles -> {
                logEvent(
                    TidyCleanerEvent.NotificationTransparent(
                        state = TidyCleanerEvent.NotificationTransparent.State.launch,
                        value = TidyCleanerEvent.NotificationTransparent.Value.junk_files
                    )
                )
                // Transparent junk files go to MEMORY.
                Config.FUNCTION.MEMORY
            }
            is NotificationType.Transparent.Center.InstallApp -> {
                // Both the install and the uninstall events lead to the MEMORY function.
                logEvent(
                    TidyCleanerEvent.NotificationTransparent(
                        state = TidyCleanerEvent.NotificationTransparent.State.launch,
                        value = TidyCleanerEvent.NotificationTransparent.Value.install_app
                    )
                )
                // Installing an app opens the memory screen.
                Config.FUNCTION.MEMORY
            }
            is NotificationType.Transparent.Center.UninstallApp -> {
                logEvent(
                    TidyCleanerEvent.NotificationTransparent(
                        state = TidyCleanerEvent.NotificationTransparent.State.launch,
                        value = TidyCleanerEvent.NotificationTransparent.Value.uninstall_app
                    )
                )
                // Uninstalling an app opens the memory screen.
                Config.FUNCTION.MEMORY
            }
            is NotificationType.Transparent.Center.DrainsBattery -> {
                logEvent(
                    TidyCleanerEvent.NotificationTransparent(
                        state = TidyCleanerEvent.NotificationTransparent.State.launch,
                        value = TidyCleanerEvent.NotificationTransparent.Value.drains_battery
                    )
                )
                // Transparent battery drain opens BATTERY.
                Config.FUNCTION.BATTERY
            }
            is NotificationType.Transparent.Bottom.ChargingTime -> {
                logEvent(
                    TidyCleanerEvent.NotificationTransparent(
                        state = TidyCleanerEvent.NotificationTransparent.State.launch,
                        value = TidyCleanerEvent.NotificationTransparent.Value.charging_time
                    )
                )
                // The charging time notification opens the battery screen.
                Config.FUNCTION.BATTERY
            }

            is NotificationType.Widget.Main -> {
                // Only widget events carry needOptimization, taken from the intent's red-indicator flag.
                // Every widget tap is logged, including Main.
                logEvent(
                    TidyCleanerEvent.NotificationWidget(
                        needOptimization = intentActionData.isRedIndicator,
                        state = TidyCleanerEvent.NotificationWidget.State.launch,
                        value = TidyCleanerEvent.NotificationWidget.Value.main
                    )
                )
                // The main widget is logged but returns null, so the user stays on this screen.
                null
            }
            is NotificationType.Widget.Battery -> {
                logEvent(
                    TidyCleanerEvent.NotificationWidget(
                        needOptimization = intentActionData.isRedIndicator,
                        state = TidyCleanerEvent.NotificationWidget.State.launch,
                        value = TidyCleanerEvent.NotificationWidget.Value.battery
                    )
                )
                // The battery widget opens the battery screen.
                Config.FUNCTION.BATTERY
            }
            is NotificationType.Widget.Antihack -> {
                logEvent(
                    TidyCleanerEvent.NotificationWidget(
                        needOptimization = intentActionData.isRedIndicator,
                        state = TidyCleanerEvent.NotificationWidget.State.launch,
                        value = TidyCleanerEvent.NotificationWidget.Value.antihack
                    )
                )
                // ANTIHACK is reached only from this widget branch; no other type in this mapping
                // returns it.
                Config.FUNCTION.ANTIHACK
            }
            is NotificationType.Widget.Cpu -> {
                logEvent(
                    TidyCleanerEvent.NotificationWidget(
                        needOptimization = intentActionData.isRedIndicator,
                        state = TidyCleanerEvent.NotificationWidget.State.launch,
                        value = TidyCleanerEvent.NotificationWidget.Value.phone_boost
                    )
                )
                // The CPU widget logs the value phone_boost and opens PHONE_BOOST.
                Config.FUNCTION.PHONE_BOOST
            }
            is NotificationType.Widget.Memory -> {
                logEvent(
                    TidyCleanerEvent.NotificationWidget(
                        needOptimization = intentActionData.isRedIndicator,
                        state = TidyCleanerEvent.NotificationWidget.State.launch,
                        value = TidyCleanerEvent.NotificationWidget.Value.clean
                    )
                )
                // The memory widget logs the value clean and opens MEMORY.
                Config.FUNCTION.MEMORY
            }
            is NotificationType.Widget.Games -> {
                logEvent(
                    TidyCleanerEvent.NotificationWidget(
                        needOptimization = intentActionData.isRedIndicator,
                        state = TidyCleanerEvent.NotificationWidget.State.launch,
                        value = TidyCleanerEvent.NotificationWidget.Value.games
                    )
                )
                // GAME_BOOSTER is reached only from the games widget.
                Config.FUNCTION.GAME_BOOSTER
            }
            is NotificationType.Widget.Security -> {
                logEvent(
                    TidyCleanerEvent.NotificationWidget(
                        needOptimization = intentActionData.isRedIndicator,
                        state = TidyCleanerEvent.NotificationWidget.State.launch,
                        value = TidyCleanerEvent.NotificationWidget.Value.security
                    )
                )
                // The security widget opens the security screen.
                Config.FUNCTION.SECURITY
            }
        }

        // A null result, such as from server Main, DailyBonus or the main widget, opens nothing;
        // any other function is opened with only the function argument passed.
        function?.let { openScreenFunction(it) }
    }
}
