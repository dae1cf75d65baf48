/*
 * Builds the Top variant of a transparent notification from the icon, text, button label and
 * NotificationType arguments that newInstance stores. Its close control is binding.close itself
 * rather than a toolbar child. The optimize button opens the stored section, or closes the
 * activity when none is present.
 */
package com.dornelia.sellsourcecode.supercleaner.notification.transparent

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf

import com.briletix.common.databinding.FragmentTransparentNotificationTopBinding

import io.github.galmelia.cleaner.notifications.NotificationType
import io.github.galmelia.cleaner.notifications.fragment.BaseTransparentNotificationFragment

class NotificationTransparentTopFragment : BaseTransparentNotificationFragment<FragmentTransparentNotificationTopBinding>(
    FragmentTransparentNotificationTopBinding::inflate
) {

    override fun initViews() {
        arguments?.getInt(ICON_RES)?.let { binding.icon.setImageResource(it) }
        // getString returns null for a missing key, so an absent description leaves the layout's
        // text unchanged. The Int entries instead default to 0.
        arguments?.getString(DESC_STRING)?.let { binding.description.text = it }
        arguments?.getInt(BUTTON_RES)?.let { binding.optimize.setText(it) }

        // The stored type decides where the tap leads; without it, the only outcome is closing the
        // notification activity.
        binding.optimize.setOnClickListener {
            arguments
                ?.getParcelable<NotificationType>(NOTIFICATION_TYPE)
                ?.let(::openSection) ?: closeNotificationActivity()
        }

        binding.close.setOnClickListener {
            closeNotificationActivity()
        }
    }

    override fun onCreate() {

    }

    companion object {

        const val ICON_RES = "ICON_RES"
        const val DESC_STRING = "DESC_STRING"
        const val BUTTON_RES = "BUTTON_RES"
        const val NOTIFICATION_TYPE = "NOTIFICATION_TYPE"

        /**
         * The signature restricts the type to Transparent.Top, so this fragment only receives
         * types from that branch.
         */
        fun newInstance(
            @DrawableRes icon: Int,
            text: String,
            @StringRes button: Int,
            notificationType: NotificationType.Transparent.Top
        ): NotificationTransparentTopFragment {
            val fragment = NotificationTransparentTopFragment()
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
