/*
 * Declares the one operation a native-ad service offers: load an ad and fill it into the caller's
 * views. The caller supplies an activity, a NativeAdView with its media, text, button, icon and
 * rating child views, and a placement name.
 */
package io.github.galmelia.admob_module.services.native_

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import io.github.galmelia.admob_module.services.PlacementService
import io.github.galmelia.admob_module.settings.NativePreferences

abstract class NativeService(preferences: NativePreferences) : PlacementService(preferences) {
    abstract fun populate(
        activity: Activity,
        nativeAdView: NativeAdView,
        mediaView: MediaView,
        headline: TextView,
        body: TextView,
        button: Button,
        icon: ImageView,
        rating: RatingBar,
        placement: String
    )
}
