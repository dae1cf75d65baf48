/*
 * Base type for app-open placements, whose register hooks the service into an application's
 * activity lifecycle for the listed activity classes.
 */
package io.github.galmelia.admob_module.services.appOpen

import android.app.Application
import io.github.galmelia.admob_module.services.PlacementService
import io.github.galmelia.admob_module.settings.AppOpenPreferences

abstract class AppOpenService(preferences: AppOpenPreferences) : PlacementService(preferences) {

    abstract fun register(application: Application, activities: List<Class<*>>)

}
