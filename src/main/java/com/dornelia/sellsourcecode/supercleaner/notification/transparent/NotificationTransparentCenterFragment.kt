/*
 * Shows a centered transparent notification whose icon, description, button label and target
 * section come from the Bundle that newInstance builds. Tapping the optimize button opens the
 * stored NotificationType section, or closes the notification activity when no type can be read.
 * The toolbar close button always closes it.
 */
package com.dornelia.sellsourcecode.supercleaner.notification.transparent

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf

import com.briletix.common.databinding.FragmentTransparentNotificationCenterBinding

import io.github.galmelia.cleaner.notifications.NotificationType
import io.github.galmelia.cleaner.notifications.fragment.BaseTransparentNotificationFragment

class NotificationTransparentCenterFragment : BaseTransparentNotificationFragment<FragmentTransparentNotificationCenterBinding>(
    FragmentTransparentNotificationCenterBinding::inflate
) {

    override fun initViews() {
        // getInt returns 0 for a missing key, so these let blocks are skipped only when there are
        // no arguments at all, not when a single entry is absent.
        arguments?.getInt(ICON_RES)?.let { binding.icon.setImageResource(it) }
        arguments?.getString(DESC_STRING)?.let { binding.description.text = it }
        arguments?.getInt(BUTTON_RES)?.let { binding.optimize.setText(it) }

        binding.optimize.setOnClickListener {
            arguments?.getParcelable<NotificationType>(NOTIFICATION_TYPE)?.let(::openSection) ?: closeNotificationActivity()
        }

        binding.toolbar.close.setOnClickListener { closeNotificationActivity() }
    }

    override fun onCreate() {

    }

    companion object {
        const val ICON_RES = "ICON_RES"
        const val DESC_STRING = "DESC_STRING"
        const val BUTTON_RES = "BUTTON_RES"
        const val NOTIFICATION_TYPE = "NOTIFICATION_TYPE"

        /**
         * Only a Transparent.Center type is accepted here, though initViews reads it back as the
         * general NotificationType.
         */
        fun newInstance(
            @DrawableRes icon: Int,
            text: String,
            @StringRes button: Int,
            notificationType: NotificationType.Transparent.Center
        ): NotificationTransparentCenterFragment {
            val fragment = NotificationTransparentCenterFragment()
            fragment.arguments = bundleOf(
                ICON_RES to icon,
                DESC_STRING to text,
                BUTTON_RES to button,
                NOTIFICATION_TYPE to notificationType
            )
            return fragment
        }
    }

}
