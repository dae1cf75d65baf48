/*
 * Stores a few app settings and counters in one private SharedPreferences file, exposed as typed
 * properties on a singleton. Each getter returns the stored value, or a default when the key is
 * absent, and each setter writes through apply(), which updates the in-memory copy at once and
 * saves to disk later.
 */
package com.briletix.common.util

import android.content.Context
import android.content.SharedPreferences
import io.github.galmelia.cleaner.notifications.CleanerApplication

object TidyPreferences {
    /**
     * Opened once, on first access to the object, from a file named after the package plus a
     * settings suffix.
     */
    val sp: SharedPreferences = CleanerApplication.appContext.getSharedPreferences(CleanerApplication.instance.packageName + "_settings", Context.MODE_PRIVATE)

    var fixedLeaks: String
        get() = sp.getString("fixedLeaks", "") ?: ""
        set(value) { sp.edit().putString("fixedLeaks", value).apply() }

    var postbackBaseUrl: String
        get() = sp.getString("postbackBaseUrl", "https://postback.tracker.example/") ?: "https://postback.tracker.example/"
        set(value) { sp.edit().putString("postbackBaseUrl", value).apply() }

    var durationSplashScreen: Long
        get() = sp.getLong("durationSplashScreen", 4L)
        set(value) { sp.edit().putLong("durationSplashScreen", value).apply() }

    var openResultScreenCounter: Int
        get() = sp.getInt("openResultScreenCounter", 0)
        set(value) { sp.edit().putInt("openResultScreenCounter", value).apply() }

    var askMemoryPermissionCounter: Int
        get() = sp.getInt("askMemoryPermissionCounter", 0)
        set(value) { sp.edit().putInt("askMemoryPermissionCounter", value).apply() }

    var askSecurityPermissionCounter: Int
        get() = sp.getInt("askSecurityPermissionCounter", 0)
        set(value) { sp.edit().putInt("askSecurityPermissionCounter", value).apply() }
}
