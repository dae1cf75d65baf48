/*
 * Abstract Application base that a host app subclasses to supply layouts, string and drawable
 * resources, fragments, logging hooks and service callbacks for the notification code. In onCreate
 * it publishes itself and its application context through companion properties, so other code,
 * such as CleanerPreferences, can reach them statically; those lateinit fields throw if read
 * before onCreate has run. onCreateApplication runs only when isMainProcess holds, but the
 * lifecycle observer is registered in every process. The observer records the latest process
 * lifecycle event, and canShowTransparentPush reads that state.
 */
package io.github.galmelia.cleaner.notifications

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

abstract class CleanerApplication : Application(), LifecycleEventObserver {
    abstract val mainActivityClass: Class<*>
    abstract val hyrttProjectId: String
    abstract val defaultLayout: Int
    abstract val criticalLayout: Int
    abstract val newJunkFilesLayout: Int
    abstract val batteryFullyChargedLayout: Int
    abstract val widgetLayout: Int

    abstract val fcmNotificationBackgroundInWhiteModeColor: Int
    abstract val fcmNotificationBackgroundInDarkModeColor: Int

    abstract val fcmNotificationSmallIconRes: Int

    abstract val fcmDefaultButtonRes: Int

    abstract val largeFilesStringRes: Int
    abstract val downloadedFilesStringRes: Int
    abstract val apkFilesStringRes: Int
    abstract val memoryCacheStringRes: Int

    abstract val largeFilesDrawableRes: Int
    abstract val downloadedFilesDrawableRes: Int
    abstract val apkFilesDrawableRes: Int
    abstract val memoryCacheDrawableRes: Int

    abstract fun generateNotificationLayout(notificationType: NotificationType.LocalSystemNotification): RemoteViews

    abstract fun generateFcmNotificationLayout(
        title: String, body: String, button: String,
        notificationType: NotificationType.ServerSystemNotification
    ): RemoteViews

    abstract fun generateWidgetNotificationLayout(
        canShowMemoryIndicator: Boolean, canShowBatteryIndicator: Boolean,
        canShowCpuIndicator: Boolean, canShowSecurityIndicator: Boolean, canShowAntihackIndicator: Boolean
    ): RemoteViews

    abstract fun logFcmMessage(priority: Int)

    abstract fun logShowServerPush(notificationType: NotificationType.ServerSystemNotification)

    abstract fun logShowLocalPush(notificationType: NotificationType.LocalSystemNotification)

    abstract fun logShowTransparentPush(notificationType: NotificationType.Transparent)

    abstract fun logInteractionSystemNotifications()

    abstract fun logInteractionOverlayPermission()

    abstract fun cleanerNotificationsService_onCreate()

    abstract fun cleanerNotificationsService_onBind()

    abstract fun cleanerNotificationsService_onStartCommand(intent: Intent?)

    abstract fun cleanerNotificationsService_onDestroy()

    abstract fun onCreateApplication()

    abstract fun generateCleanJunkFilesFragment(): Fragment

    abstract fun generateChargingTimeFragment(timeMinutes: Long, batteryLevel: Int): Fragment

    abstract fun generateInstallApplicationFragment(appName: String?): Fragment

    abstract fun generateMemoryUsageReportFragment(): Fragment

    abstract fun generateLowRamMemoryFragment(): Fragment

    abstract fun generateUninstallApplicationFragment(): Fragment

    abstract fun generateDrainsBatteryFragment(): Fragment

    companion object {
        lateinit var instance: CleanerApplication
            private set
        lateinit var appContext: Context
            private set

        /**
         * Built from the package name on each read, so reading it before instance is set throws
         * UninitializedPropertyAccessException.
         */
        val BROADCAST_OPTIMIZED_ACTION: String get() = "${instance.packageName}.BROADCAST_OPTIMIZED_ACTION"

        val BROADCAST_OPTIMIZED_ACTION_OPTION: String get() =
            "${instance.packageName}.BROADCAST_OPTIMIZED_ACTION_OPTION"

        /**
         * Masking with UI_MODE_NIGHT_MASK drops the other uiMode bits, such as the device type, so
         * only the night bits are compared.
         */
        fun isDarkMode(): Boolean =
            appContext.resources.configuration.uiMode and  android.content.res.Configuration.UI_MODE_NIGHT_MASK ==
                    android.content.res.Configuration.UI_MODE_NIGHT_YES

        /**
         * True only below API 31 (S); on S and later it returns false.
         */
        fun isFlexibleSystemNotifications(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.S

        val isNeedCreateNotificationChannel: Boolean get() = true
    }

    override fun onCreate() {
        super.onCreate()
        // Both fields are assigned before onCreateApplication, so subclass startup code and
        // CleanerPreferences, which reads both when first used, find them set.
        instance = this
        appContext = applicationContext
        if (isMainProcess()) {
            onCreateApplication()
        }
        // Placed after the main-process check, so lifecycle state is tracked in every process, not
        // only the main one.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    // Before API 28 the process name can't be read here, so every process counts as the main one
    private fun isMainProcess(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.packageName == Application.getProcessName()
        } else {
            true
        }
    }

    /**
     * Starts as ON_STOP, so before the first event arrives the app counts as not resumed and
     * canShowTransparentPush returns true.
     */
    private var applicationState: Lifecycle.Event = Lifecycle.Event.ON_STOP

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every event overwrites the previous one, so after ON_PAUSE the stored state is no longer
        // ON_RESUME.
        applicationState = event
    }

    fun canShowTransparentPush(): Boolean {
        // True for any last event except ON_RESUME, for example after ON_PAUSE, ON_STOP or
        // ON_DESTROY.
        return applicationState != Lifecycle.Event.ON_RESUME
    }
}
