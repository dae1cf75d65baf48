/*
 * A foreground service keeps an ongoing widget notification up and, every ten minutes and on each
 * screen unlock, checks device state so it can post one optimization notification and open the
 * transparent NotificationActivity. onStartCommand registers two receivers, starts a timer loop
 * held awake by a partial wake lock, and posts the widget through startForeground. Each check
 * round, validateShowingBoostNotifications, tries the categories in a fixed priority order. Every
 * push goes through showNotification, which gates it by interval rules. A posted push sets a
 * needBoost flag in CleanerPreferences, and the widget layout reads those flags. A broadcast from
 * optimizationCompletedAction clears a flag, reposts the widget, and so closes the loop.
 */
package io.github.galmelia.cleaner.notifications.service.notifications

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import io.github.galmelia.cleaner.notifications.CleanerApplication
import io.github.galmelia.cleaner.notifications.CleanerPreferences
import io.github.galmelia.cleaner.notifications.IntentActionData
import io.github.galmelia.cleaner.notifications.NotificationType
import io.github.galmelia.cleaner.notifications.NotificationType.Group
import io.github.galmelia.cleaner.notifications.NotificationType.LocalSystemNotification
import io.github.galmelia.cleaner.notifications.NotificationType.Transparent
import io.github.galmelia.cleaner.notifications.activity.NotificationActivity
import io.github.galmelia.cleaner.notifications.extensions.canShowByDayInterval
import io.github.galmelia.cleaner.notifications.extensions.canShowByLastFullScanningSteps
import io.github.galmelia.cleaner.notifications.extensions.canShowByLastShowTime
import io.github.galmelia.cleaner.notifications.extensions.canShowSecurityPush
import io.github.galmelia.cleaner.notifications.extensions.canGenerateUsageReportPush
import io.github.galmelia.cleaner.notifications.extensions.cancelBatteryNotification
import io.github.galmelia.cleaner.notifications.extensions.createNotificationChannel
import io.github.galmelia.cleaner.notifications.extensions.getCurrentBatteryLevel
import io.github.galmelia.cleaner.notifications.extensions.getAppForMessengerCachePush
import io.github.galmelia.cleaner.notifications.extensions.getJunkFilesTotalSize
import io.github.galmelia.cleaner.notifications.extensions.getUsingRamMemoryPercent
import io.github.galmelia.cleaner.notifications.extensions.hasAlreadyVisibleNotification
import io.github.galmelia.cleaner.notifications.extensions.hasJunkFiles
import io.github.galmelia.cleaner.notifications.extensions.hasSecurityIssues
import io.github.galmelia.cleaner.notifications.extensions.isLowBattery
import io.github.galmelia.cleaner.notifications.extensions.isLowMemory
import io.github.galmelia.cleaner.notifications.extensions.isLowRamMemory
import io.github.galmelia.cleaner.notifications.extensions.isUsingBatteryTooFast
import io.github.galmelia.cleaner.notifications.extensions.resolveColorizedBackground
import io.github.galmelia.cleaner.notifications.extensions.securityOptimizedDaysLeft
import io.github.galmelia.cleaner.notifications.generateExtras
import io.github.galmelia.cleaner.notifications.manager.file.FileManager

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shared state lives in CleanerPreferences: the check methods set needBoost flags,
 * resetOptimizationNeedFor clears them, and createWidgetNotification reads them whenever the
 * widget is rebuilt.
 */
class CleanerNotificationsService : Service() {

    /**
     * Set by scheduleTimer and released either by the next scheduleTimer call or by onDestroy, so
     * at most one lock from this field is held at a time.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * True from onCreate until onDestroy; the timer loop in scheduleTimer reads it at the top of
     * each round, and that is the only thing that ends the loop.
     */
    private var isServiceStarted = false

    /**
     * Registered not exported for the four actions added in registerReceiver. Any action other
     * than the first two falls through to the power branch, which acts only on connect and
     * disconnect.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                CleanerApplication.BROADCAST_OPTIMIZED_ACTION -> {
                    // parseWidget turns the option string written by optimizationCompletedAction
                    // back into a widget type; when it yields null, no flag is reset and the
                    // widget is not reposted.
                    NotificationType.parseWidget(
                        intent?.getStringExtra(CleanerApplication.BROADCAST_OPTIMIZED_ACTION_OPTION),
                    )?.let { notificationType ->
                        resetOptimizationNeedFor(notificationType)
                    }
                }
                Intent.ACTION_USER_PRESENT -> {
                    // Unlocking runs a full check round at once on the receiver's thread, the same
                    // work the timer does on the IO dispatcher every ten minutes.
                    validateShowingBoostNotifications(intent)
                }
                else -> {
                    validatePowerChargingNotification(context, intent?.action)
                }
            }
        }
    }

    /**
     * Kept apart from broadcastReceiver because package broadcasts only match a filter with the
     * "package" data scheme, and it is registered exported so system package events reach it.
     */
    @Suppress("UNUSED_VARIABLE")
    private val packageBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            validatePackageNotification(context, intent)
        }
    }

    /**
     * Turns install and uninstall events into a centered transparent screen; both branches need
     * canShowTransparentPush.
     */
    private fun validatePackageNotification(context: Context?, intent: Intent?) {
        // An update sends removed and added with EXTRA_REPLACING: nothing was uninstalled or installed.
        if (intent?.getBooleanExtra(Intent.EXTRA_REPLACING, false) == true) return
        when (intent?.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                if (CleanerApplication.instance.canShowTransparentPush()) {
                    // A missing UID extra falls back to -1, which skips the lookup and leaves
                    // appName null.
                    val uid = intent?.getIntExtra(Intent.EXTRA_UID, -1) ?: -1

                    val packageManager = applicationContext.packageManager
                    val appName =
                        if (uid != -1 && packageManager != null) {
                            // getNameForUid gives the package name for an ordinary UID. For a
                            // shared UID it gives the shared-user name, which getApplicationInfo
                            // rejects, so the label becomes null.
                            packageManager.getNameForUid(uid)?.let { packageName ->
                                try {
                                    val info =
                                        packageManager.getApplicationInfo(packageName, 0)
                                    packageManager.getApplicationLabel(info).toString()
                                } catch (e: PackageManager.NameNotFoundException) {
                                    // An unknown package only loses the label; InstallApp is still
                                    // shown with a null name.
                                    null
                                }
                            }
                        } else {
                            null
                        }

                    showTransparentActivityNotification(
                        this,
                        Transparent.Center.InstallApp(appName),
                    )
                }
            }
            Intent.ACTION_PACKAGE_REMOVED -> {
                if (CleanerApplication.instance.canShowTransparentPush()) {
                    showTransparentActivityNotification(
                        this,
                        Transparent.Center.UninstallApp,
                    )
                }
            }
        }
    }

    /**
     * On plug-in it records the time; on unplug it compares against that time to pick the
     * full-charge push and the charging-time screen.
     */
    private fun validatePowerChargingNotification(context: Context?, action: String?) {
        when (action) {
            Intent.ACTION_POWER_CONNECTED -> {
                // Plugging in removes any low-battery style notification, since it no longer
                // applies while charging.
                context?.cancelBatteryNotification()

                // Start of the charging session; the disconnect branch below subtracts it from the
                // current time.
                CleanerPreferences.powerConnectedStateDate = Date().time
            }
            Intent.ACTION_POWER_DISCONNECTED -> {
                if (CleanerApplication.instance.canShowTransparentPush()) {
                    val batteryLevel = getCurrentBatteryLevel()
                    // toMinutes truncates, so plugging in at 10:00:00 and unplugging at 10:01:59
                    // gives 1, not 2.
                    val delta = TimeUnit.MILLISECONDS.toMinutes(
                        Date().time - CleanerPreferences.powerConnectedStateDate,
                    )

                    // Only an exact 100 counts; a level of 99 skips the full-charge notification
                    // but can still show the charging-time screen.
                    if (batteryLevel == 100) {
                        // Both ignore flags are true, so only canShowByDayInterval can hold this
                        // push back.
                        showNotification(
                            OPTIMIZATION_NOTIFICATION_CHANNEL_ID,
                            LocalSystemNotification.BatteryFullyCharged(delta, batteryLevel),
                            ignoreFrequency = true,
                            ignoreLastBoostUp = true,
                        )
                    }

                    // Sessions shorter than two whole minutes show nothing; with the example above
                    // (delta 1) the screen is skipped.
                    if (delta >= 2) {
                        showTransparentActivityNotification(
                            this,
                            Transparent.Bottom.ChargingTime(delta, batteryLevel),
                        )
                    }
                }
            }
        }
    }

    /**
     * Called from the optimized broadcast. It clears the matching needBoost flag, removes a
     * visible optimization push of that type's group and reposts the widget so the indicator
     * changes at once.
     */
    fun resetOptimizationNeedFor(type: NotificationType.Widget) {
        when (type) {
            is NotificationType.Widget.Battery -> {
                CleanerPreferences.needBoostBattery = false
            }
            is NotificationType.Widget.Cpu -> {
                CleanerPreferences.needBoostCpu = false
            }
            is NotificationType.Widget.Main -> {
                CleanerPreferences.needBoostMain = false
            }
            is NotificationType.Widget.Memory -> {
                CleanerPreferences.needBoostMemory = false
            }
            is NotificationType.Widget.Security -> {
                CleanerPreferences.needBoostSecurity = false
            }
            is NotificationType.Widget.Games -> {
                CleanerPreferences.needBoostGames = false
            }
            is NotificationType.Widget.Antihack -> {
                CleanerPreferences.needBoostAntihack = false
            }
        }

        // showNotification posts with the channel number as the notification id, so cancelling
        // OPTIMIZATION_NOTIFICATION_CHANNEL_ID removes the one optimization push currently shown,
        // whatever its type, once its group is seen as visible.
        type.group.let { group ->
            if (applicationContext.hasAlreadyVisibleNotification(group)) {
                NotificationManagerCompat.from(applicationContext)
                    .let { notificationManager ->
                        notificationManager.cancel(OPTIMIZATION_NOTIFICATION_CHANNEL_ID)
                    }
            }
        }

        // Rebuilds the widget from the flags, so the flag cleared above shows up in it
        // immediately.
        validateWidgetNotification()
    }

    /**
     * Binding is not offered: the call is reported to the application and null is returned.
     */
    override fun onBind(intent: Intent): IBinder? {
        CleanerApplication.instance.cleanerNotificationsService_onBind()

        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Set before any timer exists, so the loop started in onStartCommand finds it true on its
        // first round.
        isServiceStarted = true

        CleanerApplication.instance.cleanerNotificationsService_onCreate()

        // onCreate runs before the first onStartCommand, so the widget channel exists before
        // startForeground posts into it.
        createNotificationChannels()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A timer round already sleeping in delay still runs once more before the loop sees false.
        isServiceStarted = false
        wakeLock?.takeIf { it.isHeld }?.release()

        // Both unregisters share one try: if the first throws (for example because registration
        // had failed), the second is skipped and the exception is dropped.
        try {
            applicationContext.unregisterReceiver(broadcastReceiver)
            applicationContext.unregisterReceiver(packageBroadcastReceiver)
        } catch (e: Exception) {
        }

        CleanerApplication.instance.cleanerNotificationsService_onDestroy()
    }

    /**
     * Each start command registers the receivers again and launches another timer loop; loops from
     * earlier starts keep running while isServiceStarted stays true.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand")

        registerReceiver()
        scheduleTimer()

        CleanerApplication.instance.cleanerNotificationsService_onStartCommand(intent)

        val notification = createWidgetNotification()

        // From Android 14 a foreground service must name its type in startForeground; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                WIDGET_NOTIFICATION_CHANNEL_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            )
        } else {
            // Uses the widget id as the foreground notification id, so later notify calls with
            // that id in validateWidgetNotification update this same notification.
            startForeground(WIDGET_NOTIFICATION_CHANNEL_ID, notification)
        }

        Log.d(TAG, "startForeground")

        // After the system kills the service it is not recreated on its own; a restart comes from
        // tryStartService or the alarm set in onTaskRemoved.
        return START_NOT_STICKY
    }

    /**
     * Each channel id is the decimal string of its int constant, and the builders in
     * showNotification and createWidgetNotification look channels up by that same string.
     */
    private fun createNotificationChannels() {
        createNotificationChannel(this, WIDGET_NOTIFICATION_CHANNEL_ID.toString())
        createNotificationChannel(this, CRITICAL_SYSTEM_ERROR_CHANNEL_ID.toString())
        createNotificationChannel(this, OPTIMIZATION_NOTIFICATION_CHANNEL_ID.toString())
        createNotificationChannel(this, BONUS_NOTIFICATION_CHANNEL_ID.toString())

        CleanerApplication.instance.logInteractionSystemNotifications()
    }

    private fun registerReceiver() {
        try {
            val filter = IntentFilter().apply {
                addAction(CleanerApplication.BROADCAST_OPTIMIZED_ACTION)
                addAction(Intent.ACTION_USER_PRESENT)
                addAction(Intent.ACTION_POWER_CONNECTED)
                addAction(Intent.ACTION_POWER_DISCONNECTED)
            }

            // Not exported, so of these actions only the app's own optimized broadcast and the
            // protected system broadcasts (unlock, power) are delivered.
            ContextCompat.registerReceiver(
                applicationContext,
                broadcastReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )

            // Package broadcasts carry a package: URI as data, so without addDataScheme("package")
            // the filter would match none of them.
            val filterPackages = IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("package")
            }

            ContextCompat.registerReceiver(
                applicationContext,
                packageBroadcastReceiver,
                filterPackages,
                ContextCompat.RECEIVER_EXPORTED,
            )
        } catch (e: Exception) {
        }
    }

    /**
     * When the user swipes the app's task away, a one-shot alarm starts the service again about
     * one second later. ELAPSED_REALTIME does not wake the device, so when the device is asleep
     * the alarm fires at the next wake.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        val restartServiceIntent = Intent(applicationContext, this::class.java).apply {
            setPackage(packageName)
        }
        // Request code 1 with an immutable intent; a second task removal replaces the same pending
        // alarm instead of adding one.
        val restartServicePendingIntent: PendingIntent = PendingIntent.getService(
            this, 1, restartServiceIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val alarmService: AlarmManager =
            applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmService.set(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + 1000,
            restartServicePendingIntent
        )
    }

    /**
     * Holds a partial wake lock so the CPU keeps running between checks; a new start releases the
     * lock of the one before, and onDestroy the last. The flag is read at the top of each round,
     * so a round already waiting in delay still runs its check.
     */
    private fun scheduleTimer() {
        this.wakeLock?.takeIf { it.isHeld }?.release()
        val wakeLock =
            (getSystemService(Context.POWER_SERVICE) as PowerManager).run {
                newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "$TAG::lock"
                ).apply {
                    // Acquired without a timeout, so the lock stays held until scheduleTimer or
                    // onDestroy releases it.
                    acquire()
                }
            }
        this@CleanerNotificationsService.wakeLock = wakeLock

        // GlobalScope is not tied to the service lifecycle, so the only way the loop ends is
        // isServiceStarted turning false. The first check comes one full delay (ten minutes) after
        // the start.
        GlobalScope.launch(Dispatchers.IO) {
            while (isServiceStarted) {
                delay(TimeUnit.MINUTES.toMillis(CHECKING_DELAY_MINUTES))
                // Running the check in a child coroutine lets the next delay start right away, so
                // a slow check does not push later rounds back.
                launch(Dispatchers.IO) {
                    validateShowingBoostNotifications(null)
                }
            }
        }
    }

    /**
     * Returns true only when the low-RAM notification was actually posted; only then does it open
     * the top transparent screen and mark the CPU, not memory, as needing a boost.
     */
    private fun checkRamMemoryPushes() =
        CleanerApplication.instance.canShowTransparentPush() &&
                run {
                    if (isLowRamMemory() &&
                        showNotification(
                            OPTIMIZATION_NOTIFICATION_CHANNEL_ID,
                            LocalSystemNotification.LowRamMemory(
                                getUsingRamMemoryPercent()
                            ),
                            ignoreFrequency = false,
                            ignoreLastBoostUp = false,
                        )
                    ) {
                        showTransparentActivityNotification(this, Transparent.Top.LowRamMemory)

                        CleanerPreferences.needBoostCpu = true
                        true
                    } else {
                        false
                    }
                }

    /**
     * Low battery is tried first and does not need canShowTransparentPush. The drain push is tried
     * only if low battery was not posted, because the || stops evaluation once the left side is
     * true.
     */
    private fun checkBatteryPushes(): Boolean {
        var isOtherNotShowed = false

        run {
            isOtherNotShowed = isLowBattery() &&
                    showNotification(
                        OPTIMIZATION_NOTIFICATION_CHANNEL_ID,
                        LocalSystemNotification.LowBattery,
                        ignoreFrequency = false,
                        ignoreLastBoostUp = true,
                    )
        }

        run {
            // The drain branch returns true only after both the notification is posted and the
            // centered screen is opened.
            isOtherNotShowed = isOtherNotShowed ||
                    CleanerApplication.instance.canShowTransparentPush() &&
                    isUsingBatteryTooFast() &&
                    showNotification(
                        OPTIMIZATION_NOTIFICATION_CHANNEL_ID,
                        LocalSystemNotification.DrainsBattery,
                        ignoreFrequency = false,
                        ignoreLastBoostUp = true,
                    ) && run {
                        showTransparentActivityNotification(this, Transparent.Center.DrainsBattery)
                        true
                    }
        }

        // Any battery push posted in this call marks the battery as needing a boost for the
        // widget.
        if (isOtherNotShowed) {
            CleanerPreferences.needBoostBattery = true
        }

        return isOtherNotShowed
    }

    /**
     * Tries four pushes in order, stopping at the first one posted: usage report, messenger cache,
     * low memory, then new junk files. isOtherNotShowed is still false when read inside the
     * expression, so the order alone decides.
     */
    @Suppress("UNUSED_VARIABLE")
    private fun checkMemoryPushes(): Boolean {
        var isOtherNotShowed = false

        run {
            // Both lookups run before the chain, so they run on every call, even when the usage
            // report is the one posted.
            val messengerCacheShowInfo = getAppForMessengerCachePush()
            val junkFilesFromScanner = getJunkFilesTotalSize()
            isOtherNotShowed = (
                    CleanerApplication.instance.canShowTransparentPush() &&
                            canGenerateUsageReportPush() &&
                            showNotification(
                                OPTIMIZATION_NOTIFICATION_CHANNEL_ID,
                                LocalSystemNotification.MemoryUsageReport(Date()),
                                ignoreFrequency = true,
                                ignoreLastBoostUp = true,
                            ) &&
                            run {
                                showTransparentActivityNotification(this, Transparent.Top.MemoryUsageReport)

                                // Stored only after the report notification and screen succeed.
                                CleanerPreferences.lastShowUsageReportDate = Date().time

                                true
                            }
                            ) ||
                    (
                            isOtherNotShowed ||
                                    (
                                            messengerCacheShowInfo?.let {
                                                // A null messengerCacheShowInfo makes this branch
                                                // false through the elvis, and the chain moves on to
                                                // low memory.
                                                showNotification(
                                                    OPTIMIZATION_NOTIFICATION_CHANNEL_ID,
                                                    LocalSystemNotification.MessengerCache(
                                                        it.applicationName,
                                                        it.applicationIcon?.toBitmap(100, 100),
                                                    ),
                                                    ignoreFrequency = false,
                                                    ignoreLastBoostUp = true,
                                                ) &&
                                                        run {
                                                            // Records when a messenger cache push was last
                                                            // posted, and only on success.
                                                            CleanerPreferences.lastShowMessengerCacheDate =
                                                                Date().time

                                                            true
                                                        }
                                            } ?: false
                                            ) ||
                                    (
                                            (
                                                    CleanerApplication.instance.canShowTransparentPush() &&
                                                            isLowMemory() &&
                                                            showNotification(
                                                                OPTIMIZATION_NOTIFICATION_CHANNEL_ID,
                                                                LocalSystemNotification.LowMemory,
                                                                ignoreFrequency = false,
                                                                ignoreLastBoostUp = false,
                                                            ) &&
                                                            run {
                                                                // Low memory and new junk files both open the same
                                                                // JunkFiles screen.
                                                                showTransparentActivityNotification(
                                                                    this,
                                                                    Transparent.Top.JunkFiles,
                                                                )
                                                                true
                                                            }
                                                    ) ||
                                                    (
                                                            CleanerApplication.instance.canShowTransparentPush() &&
                                                                    junkFilesFromScanner.hasJunkFiles(100) &&
                                                                    showNotification(
                                                                        OPTIMIZATION_NOTIFICATION_CHANNEL_ID,
                                                                        LocalSystemNotification.NewJunkFiles(
                                                                            junkFilesFromScanner,
                                                                        ),
                                                                        ignoreFrequency = false,
                                                                        ignoreLastBoostUp = false,
                                                                    ) &&
                                                                    run {
                                                                        showTransparentActivityNotification(
                                                                            this,
                                                                            Transparent.Top.JunkFiles,
                                                                        )
                                                                        true
                                                                    }
                                                            )
                                    )
                            )
        }

        // Any of the four posted pushes marks memory as needing a boost.
        if (isOtherNotShowed) {
            CleanerPreferences.needBoostMemory = true
        }

        return isOtherNotShowed
    }

    /**
     * Always returns false, so the critical log line in validateShowingBoostNotifications never
     * runs.
     */
    private fun checkCriticalPushes(): Boolean {
        return false
    }

    /**
     * Tries the long-time reminder, then security issues, then the audit. The audit needs only
     * canShowSecurityPush and the showNotification gates.
     */
    private fun checkSecurityPushes(): Boolean {
        var isOtherNotShowed = false

        run {
            val securityOptimizedDaysLeft = securityOptimizedDaysLeft()

            // The reminder fires only when exactly 7, 14 or 21 days are left; with 10 days left it
            // is skipped and the issues check is tried next.
            isOtherNotShowed = ((
                    ((securityOptimizedDaysLeft == 7L) ||
                            (securityOptimizedDaysLeft == 14L) ||
                            (securityOptimizedDaysLeft == 21L)) &&
                            showNotification(
                                OPTIMIZATION_NOTIFICATION_CHANNEL_ID,
                                LocalSystemNotification.SecurityLongTime(
                                    securityOptimizedDaysLeft,
                                ),
                                ignoreFrequency = false,
                                ignoreLastBoostUp = true,
                            )
                    )
                    ||
                    (
                            isOtherNotShowed ||
                                    (
                                            canShowSecurityPush() &&
                                                    hasSecurityIssues() &&
                                                    showNotification(
                                                        OPTIMIZATION_NOTIFICATION_CHANNEL_ID,
                                                        LocalSystemNotification.SecurityIssues,
                                                        ignoreFrequency = false,
                                                        ignoreLastBoostUp = false,
                                                    )
                                            ) ||
                                    (
                                            canShowSecurityPush() &&
                                                    showNotification(
                                                        OPTIMIZATION_NOTIFICATION_CHANNEL_ID,
                                                        LocalSystemNotification.SecurityAudit,
                                                        ignoreFrequency = false,
                                                        ignoreLastBoostUp = false,
                                                    )
                                            )
                                    )
                            ).apply {
                        // apply runs on the Boolean result and returns it unchanged, so the date
                        // and flag are written only when one of the three pushes was posted.
                        if (this) {
                            CleanerPreferences.lastShowSecurityDate = Date().time

                            CleanerPreferences.needBoostSecurity = true
                        }
                    }
        }

        return isOtherNotShowed
    }

    @Suppress("UNUSED_VARIABLE")
    private fun checkDailyBonusPushes() =
        canShowDailyBonusNotification(this) &&
                showNotification(
                    BONUS_NOTIFICATION_CHANNEL_ID,
                    LocalSystemNotification.DailyBonus,
                    ignoreFrequency = true,
                    ignoreLastBoostUp = true,
                )

    /**
     * One check round: it starts a file scan, stops if the screen is off, then tries the
     * categories in priority order. It posts pushes from at most one of RAM, battery, memory and
     * security, and finally refreshes the widget.
     */
    fun validateShowingBoostNotifications(intent: Intent?) {
        // The scan is started before the screen test, so it runs every round even while the screen
        // is off.
        FileManager.startScan(this) {}

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // With the screen off the round ends here and the widget is not refreshed either.
        if (!powerManager.isInteractive) {
            return
        }

        if (checkCriticalPushes()) {
            Log.d(TAG, "show any critical push")
        }

        // The else-if chain gives RAM first priority; a category is tried only when every category
        // above it posted nothing.
        if (checkRamMemoryPushes()) {
            Log.d(TAG, "show any ram memory push")
        } else if (checkBatteryPushes()) {
            Log.d(TAG, "show any battery push")
        } else if (checkMemoryPushes()) {
            Log.d(TAG, "show any memory push")
        } else if (checkSecurityPushes()) {
            Log.d(TAG, "show any security push")
        }

        // Reposted after the checks so flags set in this round appear in the widget.
        validateWidgetNotification()
    }

    /**
     * Notifies with the foreground id, replacing the content of the notification that
     * startForeground posted.
     */
    private fun validateWidgetNotification() = applicationContext.run {
        CleanerApplication.instance.logInteractionSystemNotifications()

        NotificationManagerCompat.from(applicationContext).let { notificationManager ->
            notificationManager.notify(
                WIDGET_NOTIFICATION_CHANNEL_ID,
                createWidgetNotification(),
            )
        }
    }

    /**
     * Posts one push when every gate passes and returns whether it did. The day interval always
     * applies; the full-scan rule is skipped when ignoreLastBoostUp is set; the last-show rule is
     * skipped when ignoreFrequency is set. For example, LowBattery (false, true) needs
     * canShowByDayInterval and canShowByLastShowTime.
     */
    private fun showNotification(
        channel: Int,
        notificationType: LocalSystemNotification,
        ignoreFrequency: Boolean = false,
        ignoreLastBoostUp: Boolean = false,
    ) = run {
        var isPushDataCollected = false

        Log.d(TAG, "try show " + notificationType.action)

        if (canShowByDayInterval(notificationType) &&
            (ignoreLastBoostUp || canShowByLastFullScanningSteps()) &&
            (ignoreFrequency || canShowByLastShowTime(notificationType))
        ) {
            // Set before the build, so it means the gates passed; the notify call below does not
            // change it.
            isPushDataCollected = true

            Log.d(TAG, "can show " + notificationType.action)

            // The channel number serves as channel id, pending intent request code and
            // notification id, so a new push on a channel replaces the previous one there.
            NotificationCompat.Builder(this, "$channel")
                .setCustomContentView(
                    CleanerApplication.instance.generateNotificationLayout(notificationType),
                )
                .setContentIntent(
                    createPendingIntent(
                        this,
                        channel,
                        IntentActionData(notificationType, true, true, false, false, false),
                    ),
                )
                .setSmallIcon(CleanerApplication.instance.fcmNotificationSmallIconRes)
                .setOngoing(false)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setGroup(notificationType.group.value)
                .apply {
                    resolveColorizedBackground()
                }.build().also { notification ->
                    NotificationManagerCompat.from(this).let { notificationManager ->
                        notificationManager.notify(
                            channel,
                            notification,
                        )
                    }
                }

            // The interaction log runs after every posted push, as it also does in
            // validateWidgetNotification and createNotificationChannels.
            CleanerApplication.instance.logInteractionSystemNotifications()

            CleanerApplication.instance.logShowLocalPush(notificationType)
        }

        isPushDataCollected
    }

    /**
     * Builds the ongoing, silent widget from five of the needBoost flags; Games and Main are not
     * passed to the layout. Being silent, the frequent reposts do not alert the user.
     */
    private fun createWidgetNotification(): Notification =
        NotificationCompat.Builder(this, WIDGET_NOTIFICATION_CHANNEL_ID.toString())
            .setCustomContentView(
                CleanerApplication.instance.generateWidgetNotificationLayout(
                    CleanerPreferences.needBoostMemory,
                    CleanerPreferences.needBoostBattery,
                    CleanerPreferences.needBoostCpu,
                    CleanerPreferences.needBoostSecurity,
                    CleanerPreferences.needBoostAntihack,
                ),
            )
            .setSmallIcon(CleanerApplication.instance.fcmNotificationSmallIconRes)
            .setGroup(Group.WIDGET.value)
            .setSilent(true)
            .setPriority(Int.MAX_VALUE)
            .setOngoing(true)
            .apply {
                resolveColorizedBackground()
            }
            .build()

    companion object {

        const val TAG = "CleanerNotificationsService"

        // These ids double as notification ids and, in string form, as channel ids; the
        // optimization id 1001 sits between the widget and critical ids.
        const val WIDGET_NOTIFICATION_CHANNEL_ID = 1000
        const val CRITICAL_SYSTEM_ERROR_CHANNEL_ID = 1002
        const val OPTIMIZATION_NOTIFICATION_CHANNEL_ID = 1001
        const val BONUS_NOTIFICATION_CHANNEL_ID = 1003

        // Minutes the timer loop waits between check rounds.
        const val CHECKING_DELAY_MINUTES = 10L

        const val BUNDLE_NOTIFICATION_IS_FROM_WIDGET = "IS_FROM_WIDGET"
        const val BUNDLE_NOTIFICATION_IS_LOCAL_PUSH = "IS_LOCAL_PUSH"
        const val BUNDLE_NOTIFICATION_IS_SERVER_PUSH = "IS_SERVER_PUSH"
        const val BUNDLE_NOTIFICATION_IS_FROM_PUSH = "IS_FROM_PUSH"
        const val BUNDLE_NOTIFICATION_IS_RED_INDICATOR = "IS_RED_INDICATOR"

        // The running-state check is only logged; the foreground start is requested either way,
        // and onStartCommand must then call startForeground.
        fun tryStartService(context: Context) {
            Log.d(TAG, "tryStartService")

            Log.d(
                TAG,
                "isServiceRunning=${
                    isServiceRunning(
                        context,
                        CleanerNotificationsService::class.java
                    )
                }",
            )

            ContextCompat.startForegroundService(
                context,
                Intent(context, CleanerNotificationsService::class.java),
            )
        }

        // Any failure in the lookup reports not running. From Android 8, getRunningServices lists
        // only the caller's own services, which still covers this class.
        private fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
            return try {
                val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                manager.getRunningServices(Int.MAX_VALUE).any { service ->
                    serviceClass.name == service.service.className
                }
            } catch (e: Exception) {
                false
            }
        }

        const val DIVIDER = "%"

        // Stores when Battery, CPU, Memory or Security was last optimized, with no date for the
        // other three types. It then broadcasts the type to this package, and the service's
        // receiver clears the matching flag. With a null context the date is still stored but
        // nothing is broadcast.
        fun optimizationCompletedAction(
            context: Context?,
            notificationType: NotificationType.Widget,
        ) {
            when (notificationType) {
                is NotificationType.Widget.Battery -> CleanerPreferences.lastBatteryOptimizationDate = Date().time
                is NotificationType.Widget.Cpu -> CleanerPreferences.lastCpuOptimizationDate = Date().time
                is NotificationType.Widget.Memory -> CleanerPreferences.lastMemoryOptimizationDate = Date().time
                is NotificationType.Widget.Security -> CleanerPreferences.lastSecurityOptimizationDate = Date().time
                is NotificationType.Widget.Antihack,
                is NotificationType.Widget.Games,
                is NotificationType.Widget.Main -> Unit
            }

            Intent(CleanerApplication.BROADCAST_OPTIMIZED_ACTION).also { intent ->
                intent.putExtra(
                    CleanerApplication.BROADCAST_OPTIMIZED_ACTION_OPTION,
                    notificationType.action,
                )

                context?.let { ctx ->
                    intent.setPackage(ctx.packageName)
                    ctx.sendBroadcast(intent)
                }
            }
        }

        fun createPendingIntent(
            context: Context,
            requestCode: Int,
            intentActionData: IntentActionData,
        ): PendingIntent =
            PendingIntent.getActivity(
                context,
                requestCode,
                createIntentForPending(context, intentActionData),
                // The action tells types apart; the update gives a new push of the same type its
                // own values.
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

        // Every push's content intent opens the main activity class that the application provides.
        private fun createIntentForPending(context: Context, data: IntentActionData): Intent {
            return createMainActivityIntent(context, data)
        }

        // Opens the transparent NotificationActivity directly from the service instead of posting
        // a notification.
        fun showTransparentActivityNotification(context: Context, type: Transparent) {
            CleanerApplication.instance.logInteractionOverlayPermission()

            context.startActivity(
                createNotificationActivityIntent(
                    context,
                    IntentActionData(type, false, false, false, false, false),
                    type,
                ),
            )
        }

        // All push data reaches the activity as extras written by generateExtras.
        fun createMainActivityIntent(context: Context, data: IntentActionData) =
            Intent(
                context,
                CleanerApplication.instance.mainActivityClass,
            ).apply {
                data.generateExtras(this)
            }

        private fun createNotificationActivityIntent(
            context: Context,
            data: IntentActionData,
            redirect: Transparent,
        ) =
            Intent(context, NotificationActivity::class.java).apply {
                // Overwrites the type with redirect before the extras are written, so the activity
                // receives redirect even if data was built with another type.
                data.type = redirect

                // NEW_TASK is needed to start an activity from a non-activity context;
                // MULTIPLE_TASK makes each launch open a task of its own.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)

                data.generateExtras(this)
            }

        @Suppress("UNUSED_PARAMETER")
        fun canShowDailyBonusNotification(context: Context): Boolean {
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

            // Hours 20 and 21 pass; for example 19 and 22 both fail, so the window is 20:00 up to
            // 21:59 local time.
            return 20 <= hour && hour < 22 && CleanerPreferences.canShowDailyBonusNotification
        }
    }
}
