/*
 * Base fragment that builds its view from a ViewBinding factory passed to the constructor.
 * Subclasses implement a no-argument onCreate(), which runs after the framework onCreate, and
 * initViews(), which runs once the binding is set and before the root view is returned.
 * openSection starts the main activity through
 * CleanerNotificationsService.createMainActivityIntent with an IntentActionData that holds the
 * chosen type and five false flags.
 */
package io.github.galmelia.cleaner.notifications.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import io.github.galmelia.cleaner.notifications.IntentActionData
import io.github.galmelia.cleaner.notifications.NotificationType
import io.github.galmelia.cleaner.notifications.service.notifications.CleanerNotificationsService

abstract class BaseTransparentNotificationFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    private var _binding: VB? = null
    /**
     * Throws NullPointerException if it is read before onCreateView has set _binding.
     */
    val binding get() = _binding!!

    abstract fun onCreate()
    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        _binding = inflate(inflater, container, false)
        initViews()
        return binding.root
    }

    fun openSection(notificationType: NotificationType) {
        startActivity(
            CleanerNotificationsService.createMainActivityIntent(
                requireContext(),
                generateIntentActionData(notificationType)
            )
        )
    }

    private fun generateIntentActionData(notificationType: NotificationType): IntentActionData {
        return IntentActionData(notificationType, false, false, false, false, false)
    }

    fun closeNotificationActivity() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.finish()
    }
}
