/*
 * Fills a transparent charging notification from two Bundle arguments that newInstance writes:
 * charging time in minutes and battery level in percent. initViews picks a battery drawable from
 * the level and shows the formatted time and the percentage. It wires the optimize button to open
 * a ChargingTime section and the toolbar close button to close the notification activity.
 */
package com.dornelia.sellsourcecode.supercleaner.notification.transparent

import androidx.core.os.bundleOf

import com.briletix.common.R
import com.briletix.common.databinding.FragmentTransparentChargingTimeBinding

import io.github.galmelia.cleaner.notifications.NotificationType
import io.github.galmelia.cleaner.notifications.extensions.formatMinutes
import io.github.galmelia.cleaner.notifications.fragment.BaseTransparentNotificationFragment

class ChargingTimeFragment : BaseTransparentNotificationFragment<FragmentTransparentChargingTimeBinding>(
    FragmentTransparentChargingTimeBinding::inflate
) {

    override fun initViews() {
        // This is null only when the fragment has no arguments Bundle; if the Bundle lacks the
        // key, getLong yields 0.
        val chargingTimeMinutes: Long? = arguments?.getLong(CHARGING_TIME_MINUTES)
        val batteryLevel: Int = arguments?.getInt(BATTERY_LEVEL) ?: 0

        // Within 0..90, the level maps to the smallest drawable bucket at or above it: 15 gives
        // charging_20, 25 gives charging_30 and 55 gives charging_60. Anything above 90 uses
        // charging_100.
        val batteryResource = when (batteryLevel) {
            in 0..20 -> { R.drawable.ic_notification_charging_20 }
            in 21..30 -> { R.drawable.ic_notification_charging_30 }
            in 31..50 -> { R.drawable.ic_notification_charging_50 }
            in 51..60 -> { R.drawable.ic_notification_charging_60 }
            in 61..90 -> { R.drawable.ic_notification_charging_90 }
            else -> { R.drawable.ic_notification_charging_100 }
        }

        binding.icon.setImageResource(batteryResource)
        binding.time.text = chargingTimeMinutes?.formatMinutes()
        binding.level.text = "$batteryLevel%"
        binding.optimize.setOnClickListener {
            // If the minutes are missing, 0L is passed, so the section always receives a non-null
            // time along with the same level shown on screen.
            openSection(
                NotificationType.Transparent.Bottom.ChargingTime(
                    chargingTimeMinutes ?: 0L,
                    batteryLevel
                )
            )
        }
        binding.toolbar.close.setOnClickListener { closeNotificationActivity() }
    }

    override fun onCreate() {

    }

    companion object {

        private const val CHARGING_TIME_MINUTES = "CHARGING_TIME_MINUTES"
        private const val BATTERY_LEVEL = "BATTERY_LEVEL"

        fun newInstance(
            chargingTimeMinutes: Long,
            batteryLevel: Int,
        ): ChargingTimeFragment {
            val fragment = ChargingTimeFragment()
            fragment.arguments = bundleOf(
                CHARGING_TIME_MINUTES to chargingTimeMinutes,
                BATTERY_LEVEL to batteryLevel
            )
            return fragment
        }
    }

}
