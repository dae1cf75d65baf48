/*
 * Base type for banner placements, whose populate fills a container with an ad for a named
 * placement, the size being optional for implementations to choose.
 */
package io.github.galmelia.admob_module.services.banner

import android.app.Activity
import android.view.ViewGroup
import com.google.android.gms.ads.AdSize
import io.github.galmelia.admob_module.services.PlacementService
import io.github.galmelia.admob_module.settings.AdmobPreferences

abstract class BannerService(preferences: AdmobPreferences) : PlacementService(preferences) {

    abstract fun populate(
        activity: Activity, placement: String, container: ViewGroup, size: AdSize? = null
    )

}
