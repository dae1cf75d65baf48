/*
 * Shows a transparent notification screen: it reads the notification type from the launching
 * intent, asks the application object for the matching fragment, places it in the layout's frame
 * and logs the show. Extras that don't parse, or a non-transparent type, close the activity at
 * once. On recreation it returns early, so the fragment is neither added twice nor logged again.
 */
package io.github.galmelia.cleaner.notifications.activity

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import io.github.galmelia.cleaner.notifications.CleanerApplication
import io.github.galmelia.cleaner.notifications.IntentActionData
import io.github.galmelia.cleaner.notifications.NotificationType
import io.github.galmelia.cleaner.notifications.R

class NotificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setContentView, which fixes the window's features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_notification)

        // Stretches the window over the whole screen, so the transparent layout covers it instead
        // of wrapping its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // Recreated (e.g. rotated): the fragment comes back by itself and the push was logged.
        if (savedInstanceState != null) return

        val intentData = IntentActionData.parseExtras(intent)
        // Null when the extras can't be parsed, which falls through to finish below.
        val notificationType = intentData?.type

        if (notificationType is NotificationType.Transparent) {
            // Each transparent type maps to one factory on the application instance; the
            // charging-time and install-app cases pass along values carried by the type.
            val dialog = when (notificationType) {
                is NotificationType.Transparent.Top.JunkFiles -> {
                    CleanerApplication.instance.generateCleanJunkFilesFragment()
                }
                is NotificationType.Transparent.Top.LowRamMemory -> {
                    CleanerApplication.instance.generateLowRamMemoryFragment()
                }
                is NotificationType.Transparent.Top.MemoryUsageReport -> {
                    CleanerApplication.instance.generateMemoryUsageReportFragment()
                }
                is NotificationType.Transparent.Bottom.ChargingTime -> {
                    CleanerApplication.instance.generateChargingTimeFragment(
                        notificationType.timeMinutes, notificationType.batteryLevel
                    )
                }
                is NotificationType.Transparent.Center.InstallApp -> {
                    CleanerApplication.instance.generateInstallApplicationFragment(notificationType.appName)
                }
                is NotificationType.Transparent.Center.UninstallApp -> {
                    CleanerApplication.instance.generateUninstallApplicationFragment()
                }
                is NotificationType.Transparent.Center.DrainsBattery -> {
                    CleanerApplication.instance.generateDrainsBatteryFragment()
                }
            }

            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragmentFrame, dialog)
            transaction.commit()

            // Logged only after the commit, and only on first creation because of the early return
            // above.
            CleanerApplication.instance.logShowTransparentPush(notificationType)
        } else {
            finish()
        }
    }

}
