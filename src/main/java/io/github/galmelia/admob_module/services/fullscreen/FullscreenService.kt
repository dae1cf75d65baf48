/*
 * Defines the contract for full-screen ad placements on top of PlacementService. Callers can tune
 * the display interval and the ad unit, and can ask whether an ad is cached or the interval has
 * passed. They can then preload for a placement and display it with show and dismiss callbacks.
 */
package io.github.galmelia.admob_module.services.fullscreen

import android.app.Activity
import io.github.galmelia.admob_module.services.PlacementService
import io.github.galmelia.admob_module.settings.AdmobPreferences

abstract class FullscreenService(preferences: AdmobPreferences) : PlacementService(preferences) {
    abstract fun updateIntervalSeconds(intervalSeconds: Long)

    abstract fun updateUnitId(unitId: String)

    abstract fun getIntervalSeconds(): Long

    abstract fun isIntervalPassed(activity: Activity): Boolean
    abstract fun isCached(): Boolean

    abstract fun prepopulate(activity: Activity, placement: String)
    abstract fun display(
        activity: Activity,
        placement: String,
        isFirstLaunch: Boolean,
        showCallback: () -> Unit,
        dismissCallback: () -> Unit
    )
}
