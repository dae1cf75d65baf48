/*
 * Configures a notification and cleaner library for this app through the resources, layouts and
 * callbacks that its base class declares, and builds the RemoteViews for widget, FCM and local
 * notifications as well as the fragments for transparent notifications. Each shown notification
 * type is mapped to an analytics event. onCreateApplication initializes preferences, Firebase,
 * remote config, analytics and ads. The lock-related fields are created in
 * cleanerNotificationsService_onCreate and released in cleanerNotificationsService_onDestroy, and
 * the screen receiver, the Home watcher and onStartCommand all act on the same 200 ms lock-check
 * runnable posted to one Handler.
 */
package com.dornelia.sellsourcecode.supercleaner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.dornelia.sellsourcecode.supercleaner.notification.transparent.ChargingTimeFragment
import com.dornelia.sellsourcecode.supercleaner.notification.transparent.NotificationTransparentCenterFragment
import com.dornelia.sellsourcecode.supercleaner.notification.transparent.NotificationTransparentTopFragment
import com.dornelia.sellsourcecode.supercleaner.notification.transparent.memoryUsageReport.NotificationTransparentMemoryUsageReportFragment
import com.dornelia.sellsourcecode.supercleaner.screen.main.MainActivity
import com.briletix.common.App
import com.briletix.common.Config
import com.briletix.common.R
import com.briletix.common.TidyCleanerEvent
import com.briletix.common.service.LockManager
import com.briletix.common.service.ScreenReceiver
import com.briletix.common.util.PreferenceUtils
import com.briletix.common.util.PreferencesHelper
import com.briletix.common.util.TidyPreferences
import io.github.galmelia.admob_module.AdmobService
import io.github.galmelia.cleaner.notifications.CleanerApplication
import io.github.galmelia.cleaner.notifications.IntentActionData
import io.github.galmelia.cleaner.notifications.NotificationType
import io.github.galmelia.cleaner.notifications.extensions.formatDate
import io.github.galmelia.cleaner.notifications.extensions.formatMinutes
import io.github.galmelia.cleaner.notifications.extensions.getTextFromSize
import io.github.galmelia.cleaner.notifications.extensions.resolveColorizedBackground
import io.github.galmelia.cleaner.notifications.extensions.setColorFilter
import io.github.galmelia.cleaner.notifications.service.notifications.CleanerNotificationsService
import io.github.galmelia.events_module.EventService
import io.github.galmelia.events_module.events.AppPermission
import io.github.galmelia.events_module.events.FcmMessage
import io.github.galmelia.events_module.logEvent
import io.github.galmelia.events_module.settings.EventsPreferences

/**
 * Every override below answers a property or callback of CleanerApplication; the only state this
 * class owns is the lock loop and its receivers, plus the static instance.
 */
class AppClean : CleanerApplication() {

    companion object {
        /**
         * Ad unit ids handed to connectBanner and connectInterstitial in onCreateApplication, both
         * with useReleaseKeys set to true.
         */
        const val BANNER_UNIT_ID = "YOUR_BANNER_UNIT_ID"
        const val INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_UNIT_ID"

        /**
         * Keys passed to the two EventService initializers in onCreateApplication.
         */
        const val APP_METRICA_KEY = "YOUR_APP_METRICA_KEY"
        const val TENJIN_KEY = "YOUR_TENJIN_KEY"

        /**
         * Assigned as the first step of onCreateApplication; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: AppClean
    }

    /**
     * Stays null until cleanerNotificationsService_onCreate, and is set back to null by
     * unregisterBroadcastReceiver; its being non-null is the only record that a receiver is
     * registered.
     */
    private var screenReceiver: ScreenReceiver? = null
    /**
     * Created in cleanerNotificationsService_onCreate with the no-argument constructor, so it uses
     * the Looper of the thread that makes that call; every post and removal of the lock runnable
     * goes through it.
     */
    private var handler: Handler? = null
    /**
     * Used by the lock loop and the Home listener only through safe calls, so both do nothing
     * until the service's onCreate has created it.
     */
    private var lockManager: LockManager? = null
    /**
     * Holds the self-reposting lock check so that the screen callbacks, onStartCommand and
     * onDestroy can cancel it or restart it by identity.
     */
    private var runnable: Runnable? = null
    /**
     * Kept only so that cleanerNotificationsService_onDestroy can call stopWatch on the same
     * watcher that was started.
     */
    private var homeWatcher: HomeWatcher? = null

    /**
     * The four junk sections each get a string and drawable pair: memory cache, downloaded files,
     * large files and APK files.
     */
    override val memoryCacheStringRes = R.string.junk_section_memory_cache

    override val memoryCacheDrawableRes = R.drawable.ic_app_type_cpu

    override val downloadedFilesStringRes = R.string.junk_section_downloaded_files

    override val downloadedFilesDrawableRes = R.drawable.ic_app_type_folder

    override val largeFilesStringRes = R.string.junk_section_large_files

    override val largeFilesDrawableRes = R.drawable.ic_app_type_trash

    override val apkFilesStringRes = R.string.junk_section_apk_files

    override val apkFilesDrawableRes = R.drawable.ic_app_type_apk

    /**
     * The activity class that the base class receives for opening the main screen.
     */
    override val mainActivityClass: Class<*> = MainActivity::class.java

    override val hyrttProjectId = "YOUR_HYRTT_PROJECT_ID"

    /**
     * Background colors for FCM notifications, chosen by dark mode against light mode.
     */
    override val fcmNotificationBackgroundInDarkModeColor = Color.DKGRAY

    override val fcmNotificationBackgroundInWhiteModeColor = Color.WHITE

    override val fcmNotificationSmallIconRes = R.drawable.ic_app_icon

    override val fcmDefaultButtonRes = R.string.button_optimize

    /**
     * These layout properties use getters, so each read returns the resource id again instead of
     * storing it in a field.
     */
    override val widgetLayout: Int get() = R.layout.notification_widget

    override val defaultLayout: Int get() = R.layout.notification_default

    override val newJunkFilesLayout: Int get() = R.layout.notification_new_junk_files

    override val batteryFullyChargedLayout: Int get() = R.layout.notification_full_battery

    /**
     * Critical notifications reuse the default layout, so generateNotificationLayout handles them
     * with the same view ids as the other local types.
     */
    override val criticalLayout: Int get() = R.layout.notification_default

    /**
     * Builds the widget notification with five items, each colored by its own flag and given a
     * click intent, and then colors the frame background. Example: canShowCpuIndicator set to true
     * makes the boost item red, while every item whose flag is false is green in dark mode or gray
     * in light mode.
     */
    override fun generateWidgetNotificationLayout(
        canShowMemoryIndicator: Boolean,
        canShowBatteryIndicator: Boolean,
        canShowCpuIndicator: Boolean,
        canShowSecurityIndicator: Boolean,
        canShowAntihackIndicator: Boolean,
    ): RemoteViews {
        val remoteViews = RemoteViews(packageName, widgetLayout)

        // Read once here so that all five items use the same dark or light palette even if the
        // mode changes during the build.
        val isDarkMode = isDarkMode()

        with(remoteViews) {
            // The memory item passes R.id.memory_icon as both its root and its icon, so the click
            // intent is attached to the icon view.
            setupWidgetItem(
                this@AppClean,
                this,
                R.id.memory_icon,
                R.id.memory_icon,
                R.id.memory_text,
                isDarkMode,
                NotificationType.Widget.Memory,
                canShowMemoryIndicator,
            )
            setupWidgetItem(
                this@AppClean,
                this,
                R.id.boost,
                R.id.boost_icon,
                R.id.boost_text,
                isDarkMode,
                NotificationType.Widget.Cpu,
                canShowCpuIndicator,
            )
            setupWidgetItem(
                this@AppClean,
                this,
                R.id.security,
                R.id.security_icon,
                R.id.security_text,
                isDarkMode,
                NotificationType.Widget.Security,
                canShowSecurityIndicator,
            )
            setupWidgetItem(
                this@AppClean,
                this,
                R.id.antihack,
                R.id.antihack_icon,
                R.id.antihack_text,
                isDarkMode,
                NotificationType.Widget.Antihack,
                canShowAntihackIndicator,
            )
            // The games item takes its red state from canShowBatteryIndicator.
            setupWidgetItem(
                this@AppClean,
                this,
                R.id.games,
                R.id.games_icon,
                R.id.games_text,
                isDarkMode,
                NotificationType.Widget.Games,
                canShowBatteryIndicator,
            )

            // Runs after the items are set up and affects only the R.id.frame view, so the item
            // colors set above are left as they are.
            resolveColorizedBackground(this, R.id.frame)
        }

        return remoteViews
    }

    /**
     * Tints one widget item's icon and text with a single color chosen from two inputs, and
     * attaches its click intent. Inside with(remoteViews), getColor resolves to this Application's
     * Context.getColor. Example: isRedIndicator true and isDarkMode false gives
     * widget_light_mode_red for both icon and text.
     */
    private fun setupWidgetItem(
        context: Context,
        remoteViews: RemoteViews,
        rootId: Int,
        iconId: Int,
        textId: Int,
        isDarkMode: Boolean,
        notificationType: NotificationType.Widget,
        isRedIndicator: Boolean,
    ) {
        with(remoteViews) {
            if (isRedIndicator.not()) {
                if (isDarkMode) {
                    setColorFilter(iconId, getColor(R.color.widget_dark_mode_green))
                    setTextColor(textId, getColor(R.color.widget_dark_mode_green))
                } else {
                    setColorFilter(iconId, getColor(R.color.widget_light_mode_gray))
                    setTextColor(textId, getColor(R.color.widget_light_mode_gray))
                }
            } else {
                if (isDarkMode) {
                    setColorFilter(iconId, getColor(R.color.widget_dark_mode_red))
                    setTextColor(textId, getColor(R.color.widget_dark_mode_red))
                } else {
                    setColorFilter(iconId, getColor(R.color.widget_light_mode_red))
                    setTextColor(textId, getColor(R.color.widget_light_mode_red))
                }
            }

            // All five items use request code 1000 and differ only in the IntentActionData they
            // carry, which includes the notification type and the red flag as its last argument.
            setOnClickPendingIntent(
                rootId,
                CleanerNotificationsService.createPendingIntent(
                    context,
                    1000,
                    IntentActionData(notificationType, false, false, false, true, isRedIndicator),
                )
            )
        }
    }

    /**
     * Fills the default layout with the server-supplied title, body and button text. Only title
     * and body are recolored, white in dark mode and black otherwise, so the button keeps the
     * color defined in the layout. No visibility is changed here, so all three views stay as the
     * layout declares them.
     */
    override fun generateFcmNotificationLayout(
        title: String,
        body: String,
        button: String,
        notificationType: NotificationType.ServerSystemNotification,
    ): RemoteViews {
        val remoteViews = RemoteViews(packageName, defaultLayout)

        val isDarkMode = isDarkMode()

        with(remoteViews) {
            setTextViewText(R.id.title, title)
            setTextViewText(R.id.body, body)
            setTextViewText(R.id.button, button)

            val textColor = if (isDarkMode) {
                Color.WHITE
            } else {
                Color.BLACK
            }

            setTextColor(R.id.title, textColor)
            setTextColor(R.id.body, textColor)

            resolveColorizedBackground(this, R.id.frame)
        }

        return remoteViews
    }

    /**
     * Passes the charging minutes and the battery level through to the fragment unchanged.
     */
    override fun generateChargingTimeFragment(timeMinutes: Long, batteryLevel: Int): Fragment {
        return ChargingTimeFragment.newInstance(
            chargingTimeMinutes = timeMinutes,
            batteryLevel = batteryLevel,
        )
    }

    /**
     * Icon and button are passed as resource ids, and only the message text is resolved to a
     * String here.
     */
    override fun generateDrainsBatteryFragment(): Fragment {
        val icon = R.drawable.ic_notification_battery
        val text = getString(R.string.detect_some_apps_slowing_down_charging_speed)
        val button = R.string.button_optimize

        return NotificationTransparentCenterFragment.newInstance(
            icon = icon,
            text = text,
            button = button,
            notificationType = NotificationType.Transparent.Center.DrainsBattery,
        )
    }

    /**
     * Uses the same center fragment as DrainsBattery and differs in icon, text, button label and
     * notification type.
     */
    override fun generateUninstallApplicationFragment(): Fragment {
        val icon = R.drawable.ic_notification_trash
        val text = getString(R.string.uninstalled_successfully)
        val button = R.string.button_continue

        return NotificationTransparentCenterFragment.newInstance(
            icon = icon,
            text = text,
            button = button,
            notificationType = NotificationType.Transparent.Center.UninstallApp,
        )
    }

    /**
     * The format argument is the app name or, when appName is null, the fallback string. Example:
     * appName "Notes" gives installed_successfully formatted with "Notes". The notification type
     * still receives the original, possibly null, appName.
     */
    override fun generateInstallApplicationFragment(appName: String?): Fragment {
        val icon = R.drawable.ic_notification_folder

        @StringRes val installedSuccessfully = R.string.installed_successfully

        @StringRes val installedSuccessfullyEmptyAppName =
            R.string.installed_successfully_empty_app_name

        val text = getString(installedSuccessfully, appName ?: getString(installedSuccessfullyEmptyAppName))
        val button = R.string.button_optimize

        return NotificationTransparentCenterFragment.newInstance(
            icon = icon,
            text = text,
            button = button,
            notificationType = NotificationType.Transparent.Center.InstallApp(appName),
        )
    }

    /**
     * Top-positioned transparent fragment for junk files; it differs from LowRamMemory only in its
     * resources and type.
     */
    override fun generateCleanJunkFilesFragment(): Fragment {
        val icon = R.drawable.ic_notification_trash
        val text = getString(R.string.clean_junk_files_to_improve_performance)
        val button = R.string.button_clean

        return NotificationTransparentTopFragment.newInstance(
            icon = icon,
            text = text,
            button = button,
            notificationType = NotificationType.Transparent.Top.JunkFiles,
        )
    }

    override fun generateLowRamMemoryFragment(): Fragment {
        val icon = R.drawable.ic_notification_cpu
        val text = getString(R.string.notification_transparent_low_ram_memory)
        val button = R.string.button_manage

        return NotificationTransparentTopFragment.newInstance(
            icon = icon,
            text = text,
            button = button,
            notificationType = NotificationType.Transparent.Top.LowRamMemory,
        )
    }

    /**
     * This is the only transparent fragment built without icon, text or button arguments.
     */
    override fun generateMemoryUsageReportFragment(): Fragment {
        return NotificationTransparentMemoryUsageReportFragment.newInstance()
    }

    /**
     * Works in two phases. The when block chooses a layout and fills whichever of icon, title,
     * body, button and bitmap the type needs. The RemoteViews block then shows and fills each text
     * view whose value is non-null and hides the ones left null. Every listed branch assigns
     * layout, so its starting value of -1 is replaced before RemoteViews is built.
     */
    override fun generateNotificationLayout(type: NotificationType.LocalSystemNotification): RemoteViews {
        @LayoutRes var layout = -1
        @DrawableRes var icon: Int? = null
        var title: String? = null
        var button: String? = null
        var body: String? = null
        var bitmap: Bitmap? = null

        when (type) {
            is NotificationType.LocalSystemNotification.LowBattery -> {
                layout = defaultLayout
                icon = R.drawable.ic_notification_battery
                title = getString(R.string.notification_low_battery)
                button = getString(R.string.button_optimize)
            }

            is NotificationType.LocalSystemNotification.DrainsBattery -> {
                layout = defaultLayout
                icon = R.drawable.ic_notification_battery
                title = getString(R.string.notification_drains_battery)
                button = getString(R.string.button_optimize)
            }

            is NotificationType.LocalSystemNotification.SecurityIssues -> {
                layout = defaultLayout
                icon = R.drawable.ic_notification_security
                title = getString(R.string.notification_security_issues)
                button = getString(R.string.button_optimize)
            }

            is NotificationType.LocalSystemNotification.SecurityAudit -> {
                layout = defaultLayout
                icon = R.drawable.ic_notification_security
                title = getString(R.string.notification_security_audit)
                button = getString(R.string.button_optimize)
            }

            is NotificationType.LocalSystemNotification.LowMemory -> {
                layout = defaultLayout
                icon = R.drawable.ic_notification_memory
                title = getString(R.string.notification_low_memory)
                button = getString(R.string.button_clean)
            }

            is NotificationType.LocalSystemNotification.Critical -> {
                layout = criticalLayout
                icon = R.drawable.ic_notification_cpu
                title = getString(R.string.notification_critical)
                button = getString(R.string.button_fix)
            }

            is NotificationType.LocalSystemNotification.LowRamMemory -> {
                layout = defaultLayout
                icon = R.drawable.ic_notification_cpu
                // The level is appended with a percent sign before formatting, so a level of 85
                // produces "85%" in the title.
                title = getString(R.string.notification_low_ram_memory, "${type.level}%")
                button = getString(R.string.button_optimize)
            }

            is NotificationType.LocalSystemNotification.SecurityLongTime -> {
                layout = defaultLayout
                icon = R.drawable.ic_notification_security
                title = getString(R.string.notification_security_long_time, "${type.days}")
                button = getString(R.string.button_scan)
            }

            is NotificationType.LocalSystemNotification.MemoryUsageReport -> {
                layout = defaultLayout
                icon = R.drawable.ic_notification_memory
                // Only this branch sets both a title and a body without setting a button, so its
                // button view is hidden.
                title = getString(R.string.notification_memory_usage_report_title, type.date.formatDate())
                body = getString(R.string.notification_memory_usage_report_body)
            }

            is NotificationType.LocalSystemNotification.BatteryFullyCharged -> {
                // No icon or bitmap is set, so the icon view of batteryFullyChargedLayout is left
                // exactly as inflated. The title is the formatted charge time and the body is the
                // level followed by "%".
                layout = batteryFullyChargedLayout
                title = type.timeInMinutes.formatMinutes()
                body = "${type.level}%"
                button = getString(R.string.button_clean)
            }

            is NotificationType.LocalSystemNotification.MessengerCache -> {
                layout = defaultLayout
                title = getString(R.string.notification_messenger_cache, type.appName)
                // Supplies the app's own bitmap instead of a drawable id and sets no button, so
                // the button is hidden and the icon is not tinted.
                bitmap = type.appIcon
            }

            is NotificationType.LocalSystemNotification.NewJunkFiles -> {
                layout = newJunkFilesLayout
                icon = R.drawable.ic_notification_trash
                title = type.totalJunkSize.getTextFromSize(false)
                body = getString(R.string.notification_new_junk_files)
                button = getString(R.string.button_clean)
            }

            is NotificationType.LocalSystemNotification.DailyBonus -> {
                // Only the layout is chosen, so title, body and button are all hidden and the icon
                // view keeps whatever the layout gives it.
                layout = defaultLayout
            }
        }

        val remoteViews = RemoteViews(packageName, layout)

        with(remoteViews) {
            // Hiding with GONE instead of clearing the text means that the unused views also take
            // up no space in the layout.
            if (button != null) {
                setViewVisibility(R.id.button, View.VISIBLE)
                setTextViewText(R.id.button, button)
            } else {
                setViewVisibility(R.id.button, View.GONE)
            }

            // Dark mode is checked again for each text view, with white text in dark mode and
            // black text otherwise, the same rule generateFcmNotificationLayout uses.
            if (title != null) {
                setViewVisibility(R.id.title, View.VISIBLE)
                setTextViewText(R.id.title, title)
                setTextColor(
                    R.id.title,
                    if (isDarkMode()) {
                        Color.WHITE
                    } else {
                        Color.BLACK
                    },
                )
            } else {
                setViewVisibility(R.id.title, View.GONE)
            }

            if (body != null) {
                setViewVisibility(R.id.body, View.VISIBLE)
                setTextViewText(R.id.body, body)
                setTextColor(
                    R.id.body,
                    if (isDarkMode()) {
                        Color.WHITE
                    } else {
                        Color.BLACK
                    },
                )
            } else {
                setViewVisibility(R.id.body, View.GONE)
            }

            // A bitmap takes priority over an icon resource. Only a resource icon gets the
            // color_red filter, so app icons keep their own colors.
            if (bitmap != null) {
                setImageViewBitmap(R.id.icon, bitmap)
            } else if (icon != null) {
                setImageViewResource(R.id.icon, icon)

                val color = getColor(R.color.color_red)
                setColorFilter(R.id.icon, color)
            }

            resolveColorizedBackground(this, R.id.frame)
        }

        return remoteViews
    }

    override fun logShowServerPush(notificationType: NotificationType.ServerSystemNotification) {
        when (notificationType) {
            is NotificationType.ServerSystemNotification.Battery -> {
            }

            is NotificationType.ServerSystemNotification.Cpu -> {
            }

            is NotificationType.ServerSystemNotification.Main -> {
            }

            is NotificationType.ServerSystemNotification.Memory -> {
            }

            is NotificationType.ServerSystemNotification.Security -> {
            }
        }
    }

    /**
     * Maps every local notification type to a NotificationLocal event with the show state.
     * DailyBonus maps to null, so showing it is not logged.
     */
    override fun logShowLocalPush(notificationType: NotificationType.LocalSystemNotification) {
        val event = when (notificationType) {
            is NotificationType.LocalSystemNotification.BatteryFullyCharged ->
                TidyCleanerEvent.NotificationLocal(
                    state = TidyCleanerEvent.NotificationLocal.State.show,
                    value = TidyCleanerEvent.NotificationLocal.Value.battery_fully_charged,
                )

            is NotificationType.LocalSystemNotification.Critical ->
                TidyCleanerEvent.NotificationLocal(
                    state = TidyCleanerEvent.NotificationLocal.State.show,
                    value = TidyCleanerEvent.NotificationLocal.Value.critical,
                )

            is NotificationType.LocalSystemNotification.DailyBonus -> null

            is NotificationType.LocalSystemNotification.DrainsBattery ->
                TidyCleanerEvent.NotificationLocal(
                    state = TidyCleanerEvent.NotificationLocal.State.show,
                    value = TidyCleanerEvent.NotificationLocal.Value.drains_battery,
                )

            is NotificationType.LocalSystemNotification.LowBattery ->
                TidyCleanerEvent.NotificationLocal(
                    state = TidyCleanerEvent.NotificationLocal.State.show,
                    value = TidyCleanerEvent.NotificationLocal.Value.low_battery,
                )

            is NotificationType.LocalSystemNotification.LowMemory ->
                TidyCleanerEvent.NotificationLocal(
                    state = TidyCleanerEvent.NotificationLocal.State.show,
                    value = TidyCleanerEvent.NotificationLocal.Value.low_memory,
                )

            is NotificationType.LocalSystemNotification.LowRamMemory ->
                TidyCleanerEvent.NotificationLocal(
                    state = TidyCleanerEvent.NotificationLocal.State.show,
                    value = TidyCleanerEvent.NotificationLocal.Value.low_ram_memory,
                )

            is NotificationType.LocalSystemNotification.MemoryUsageReport ->
                TidyCleanerEvent.NotificationLocal(
                    state = TidyCleanerEvent.NotificationLocal.State.show,
                    value = TidyCleanerEvent.NotificationLocal.Value.memory_usage_report,
                )

            is NotificationType.LocalSystemNotification.MessengerCache ->
                TidyCleanerEvent.NotificationLocal(
                    state = TidyCleanerEvent.NotificationLocal.State.show,
                    value = TidyCleanerEvent.NotificationLocal.Value.messenger_сache,
                )

            is NotificationType.LocalSystemNotification.NewJunkFiles ->
                TidyCleanerEvent.NotificationLocal(
                    state = TidyCleanerEvent.NotificationLocal.State.show,
                    value = TidyCleanerEvent.NotificationLocal.Value.new_junk_files,
                )

            is NotificationType.LocalSystemNotification.SecurityAudit ->
                TidyCleanerEvent.NotificationLocal(
                    state = TidyCleanerEvent.NotificationLocal.State.show,
                    value = TidyCleanerEvent.NotificationLocal.Value.security_audit,
                )

            is NotificationType.LocalSystemNotification.SecurityIssues ->
                TidyCleanerEvent.NotificationLocal(
                    state = TidyCleanerEvent.NotificationLocal.State.show,
                    value = TidyCleanerEvent.NotificationLocal.Value.security_issues,
                )

            is NotificationType.LocalSystemNotification.SecurityLongTime ->
                TidyCleanerEvent.NotificationLocal(
                    state = TidyCleanerEvent.NotificationLocal.State.show,
                    value = TidyCleanerEvent.NotificationLocal.Value.security_long_time,
                )
        }

        // The let call skips the null produced for DailyBonus and passes every other event to
        // logEvent.
        event?.let(::logEvent)
    }

    /**
     * Every transparent type maps to a NotificationTransparent show event, so logEvent is called
     * on each path without a null check.
     */
    override fun logShowTransparentPush(notificationType: NotificationType.Transparent) {
        val event = when (notificationType) {
            is NotificationType.Transparent.Center.DrainsBattery ->
                TidyCleanerEvent.NotificationTransparent(
                    state = TidyCleanerEvent.NotificationTransparent.State.show,
                    value = TidyCleanerEvent.NotificationTransparent.Value.drains_battery,
                )

            is NotificationType.Transparent.Center.InstallApp ->
                TidyCleanerEvent.NotificationTransparent(
                    state = TidyCleanerEvent.NotificationTransparent.State.show,
                    value = TidyCleanerEvent.NotificationTransparent.Value.install_app,
                )

            is NotificationType.Transparent.Center.UninstallApp ->
                TidyCleanerEvent.NotificationTransparent(
                    state = TidyCleanerEvent.NotificationTransparent.State.show,
                    value = TidyCleanerEvent.NotificationTransparent.Value.uninstall_app,
                )

            is NotificationType.Transparent.Bottom.ChargingTime ->
                TidyCleanerEvent.NotificationTransparent(
                    state = TidyCleanerEvent.NotificationTransparent.State.show,
                    value = TidyCleanerEvent.NotificationTransparent.Value.charging_time,
                )

            is NotificationType.Transparent.Top.JunkFiles ->
                TidyCleanerEvent.NotificationTransparent(
                    state = TidyCleanerEvent.NotificationTransparent.State.show,
                    value = TidyCleanerEvent.NotificationTransparent.Value.junk_files,
                )

            is NotificationType.Transparent.Top.LowRamMemory ->
                TidyCleanerEvent.NotificationTransparent(
                    state = TidyCleanerEvent.NotificationTransparent.State.show,
                    value = TidyCleanerEvent.NotificationTransparent.Value.low_ram_memory,
                )

            is NotificationType.Transparent.Top.MemoryUsageReport ->
                TidyCleanerEvent.NotificationTransparent(
                    state = TidyCleanerEvent.NotificationTransparent.State.show,
                    value = TidyCleanerEvent.NotificationTransparent.Value.memory_usage_report,
                )
        }

        logEvent(event)
    }

    /**
     * Both permission interaction events receive this Application as their Context.
     */
    override fun logInteractionSystemNotifications() {
        logEvent(AppPermission.InteractionSystemNotifications(this))
    }

    override fun logInteractionOverlayPermission() {
        logEvent(AppPermission.InteractionOverlayPermission(this))
    }

    /**
     * The priority value is forwarded to the FcmMessage event unchanged.
     */
    override fun logFcmMessage(priority: Int) {
        logEvent(FcmMessage(priority))
    }

    /**
     * Order matters here: instance comes first, the preference helpers are initialized before the
     * install time is read, and FirebaseApp is initialized before fetchRemoteConfig obtains the
     * Remote Config instance.
     */
    override fun onCreateApplication() {
        instance = this

        // Init
        App.instace.init(this)
        // PreferenceUtils has to be initialized before the getTimeInstallApp call below.
        PreferenceUtils.init(this)
        PreferencesHelper.init(this)

        // A value of 0 means that no install time has been stored yet, so the current time is
        // written only on the first launch and kept after that.
        if (PreferenceUtils.getTimeInstallApp() == 0L) {
            PreferenceUtils.setTimeInstallApp(System.currentTimeMillis())
        }

        // Firebase is initialized before analytics and Remote Config, which both depend on the
        // default FirebaseApp.
        FirebaseApp.initializeApp(this)

        fetchRemoteConfig()

        // Events init
        EventService.instance.initializeAppMetrica(this, APP_METRICA_KEY)
        EventService.instance.initializeTenjin(this, TENJIN_KEY)
        // Analytics is set up after Firebase and before ads, and each initializer receives its key
        // from the companion object.
        EventService.instance.initializeFirebaseAnalytics(this)

        // Admob
        AdmobService.instance.initialize(
            context = this,
            hasPremiumFeatures = ::hasPremiumFeatures,
            onSuccess = {},
        ).connectBanner(
            context = this,
            unitId = BANNER_UNIT_ID,
            useReleaseKeys = true,
        ).connectInterstitial(
            context = this,
            unitId = INTERSTITIAL_UNIT_ID,
            useReleaseKeys = true,
            cacheSize = 3,
            intervalSeconds = 1,
        )
    }

    /**
     * Sets fetch limits and XML defaults, and then fetches and activates Remote Config. Stored
     * preferences change only when the task succeeds, so after a failed fetch the values written
     * by an earlier run are kept. The log line before the fetch prints the URL stored earlier, not
     * the one about to be fetched.
     */
    private fun fetchRemoteConfig() {
        Log.d("cleanerlog", "fetchRemoteConfig=" + EventsPreferences(this).postbackBaseUrl)
        val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // A minimum fetch interval of 3600 seconds means a cached config less than an hour old is
        // activated without a network request, and a fetch is abandoned after 60 seconds.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .setFetchTimeoutInSeconds(60).build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // The listener is added without an executor, so it runs on the main thread once the task
        // has completed.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val postbackBaseUrl = remoteConfig.getString("postback_base_url")
                EventsPreferences(this).postbackBaseUrl = postbackBaseUrl

                Log.d("cleanerlog", "postbackBaseUrl=$postbackBaseUrl")

                // Stored as a Long in seconds, as the key name gives it, with no conversion
                // applied.
                TidyPreferences.durationSplashScreen = remoteConfig.getLong("splash_screen_duration_seconds")

                // Remote Config offers only doubles, so each speed is narrowed to Float before it
                // is stored.
                PreferencesHelper.setAnimationSpeedWithCache(remoteConfig.getDouble("with_inter_cache_animation_speed").toFloat())
                PreferencesHelper.setAnimationSpeedWithoutCache(remoteConfig.getDouble("without_inter_cache_animation_speed").toFloat())
            }
        }
    }

    /**
     * Creates and registers at most one ScreenReceiver. Because of the null check, a repeated call
     * while one is registered does nothing. Its callbacks restart the lock loop when the screen
     * turns on and stop it when the screen turns off.
     */
    private fun registerBroadcastReceiver() {
        if (screenReceiver == null) {
            screenReceiver = ScreenReceiver()
            screenReceiver?.setScreenCallback(object : ScreenReceiver.ScreenCallback {
                override fun onScrenOn() {
                    // removeCallbacks comes before post, so a pending delayed run is dropped and
                    // exactly one copy of the loop starts again immediately.
                    runnable?.let {
                        handler?.removeCallbacks(it)
                        handler?.post(it)
                    }
                }

                override fun onScrenOff() {
                    // When the screen goes off, the loop stops and the screen-off app list in
                    // preferences is reset to empty.
                    runnable?.let { handler?.removeCallbacks(it) }
                    PreferencesHelper.setListAppScreenOff(arrayListOf())
                }
            })
            screenReceiver?.onCreate(this)
        }
    }

    // Re-runs the app lock check every 200 ms
    private fun runLockApp() {
        // Each run calls lockApp and then reposts the runnable held in the field 200 ms later. The
        // chain continues until removeCallbacks drops the pending post.
        runnable = object : Runnable {
            override fun run() {
                lockManager?.lockApp()
                runnable?.let {
                    handler?.postDelayed(it, 200)
                }
            }
        }
        // handler must already be set; if it is null, the safe call skips the post and the loop
        // never starts.
        handler?.post(runnable!!)
    }

    /**
     * Calls onDestroy on the receiver and then clears the field, so a later
     * registerBroadcastReceiver creates a fresh receiver.
     */
    private fun unregisterBroadcastReceiver() {
        if (screenReceiver != null) {
            screenReceiver?.onDestroy(this)
            screenReceiver = null
        }
    }

    override fun cleanerNotificationsService_onBind() {
    }

    /**
     * handler and lockManager are created first, because both the screen callbacks and runLockApp
     * use them, and the first lock check is posted at once.
     */
    override fun cleanerNotificationsService_onCreate() {
        handler = Handler()
        lockManager = LockManager(this)

        registerBroadcastReceiver()

        runLockApp()

        val watcher = HomeWatcher(this)
        homeWatcher = watcher
        // Home and Recents presses both hide the lock view with an empty string.
        watcher.setOnHomePressedListener(object : HomeWatcher.OnHomePressedListener {
            override fun onHomePressed() {
                lockManager?.showhideLockView(false, "")
            }

            override fun onHomeLongPressed() {
                lockManager?.showhideLockView(false, "")
            }
        })
        watcher.startWatch()
    }

    /**
     * Cancels the pending lock check and unregisters the screen and Home receivers, so a later
     * screen-on cannot restart the loop.
     */
    override fun cleanerNotificationsService_onDestroy() {
        // The install and uninstall receiver is released through lockManager, before the Home
        // watcher is stopped and the loop is cancelled.
        lockManager?.unregisterInstallUninstallReceiver()
        homeWatcher?.stopWatch()
        runnable?.let { handler?.removeCallbacks(it) }
        unregisterBroadcastReceiver()
    }

    /**
     * ACTION_SET_TIME_LOCK restarts the lock check immediately, with the same remove-then-post
     * step as screen-on. A null intent or any other action does nothing.
     */
    override fun cleanerNotificationsService_onStartCommand(intent: Intent?) {
        if (intent?.action == Config.ActionIntent.ACTION_SET_TIME_LOCK) {
            runnable?.let {
                handler?.removeCallbacks(it)
                handler?.post(it)
            }
        }
    }

    private fun hasPremiumFeatures(): Boolean {
        return false
    }

    // Detects Home and Recents presses through the close-system-dialogs broadcast
    class HomeWatcher {
        /**
         * Both lateinit fields are assigned in the constructor, so they are set before any other
         * method can be called.
         */
        private lateinit var mContext: Context
        private lateinit var mFilter: IntentFilter
        /**
         * mReceiver stays null until setOnHomePressedListener is called, so a startWatch call made
         * before that registers nothing.
         */
        private var mListener: OnHomePressedListener? = null
        private var mReceiver: InnerReceiver? = null

        interface OnHomePressedListener {
            fun onHomeLongPressed()
            fun onHomePressed()
        }

        constructor(context: Context) {
            mContext = context
            // The filter matches only the close-system-dialogs action, which onReceive checks
            // again.
            mFilter = IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS")
        }

        /**
         * Every call creates a new InnerReceiver, so setting a listener again after startWatch
         * leaves the registered receiver out of reach of stopWatch.
         */
        fun setOnHomePressedListener(listener: OnHomePressedListener?) {
            mListener = listener
            mReceiver = InnerReceiver()
        }

        /**
         * ContextCompat passes RECEIVER_NOT_EXPORTED to the platform on versions that accept
         * registration flags.
         */
        fun startWatch() {
            mReceiver?.let {
                ContextCompat.registerReceiver(
                    mContext,
                    it,
                    mFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED,
                )
            }
        }

        /**
         * Has to follow a matching startWatch with the same receiver; unregisterReceiver throws
         * IllegalArgumentException for a receiver that is not registered.
         */
        fun stopWatch() {
            mReceiver?.let { mContext.unregisterReceiver(it) }
        }

        /**
         * Declared as an inner class so that it can read the outer watcher's mListener when a
         * broadcast arrives.
         */
        inner class InnerReceiver : BroadcastReceiver() {
            /**
             * The extra key and the two reason values that onReceive compares against.
             */
            val SYSTEM_DIALOG_REASON_KEY = "reason"
            val SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps"
            val SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"

            /**
             * Maps the reason extra to a callback: "homekey" calls onHomePressed and "recentapps"
             * calls onHomeLongPressed. Any other reason, a missing reason or a missing listener is
             * ignored.
             */
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (action == "android.intent.action.CLOSE_SYSTEM_DIALOGS") {
                    val reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY)
                    if (reason != null && mListener != null) {
                        if (reason == SYSTEM_DIALOG_REASON_HOME_KEY) {
                            mListener?.onHomePressed()
                        } else if (reason == SYSTEM_DIALOG_REASON_RECENT_APPS) {
                            mListener?.onHomeLongPressed()
                        }
                    }
                }
            }
        }
    }
}
