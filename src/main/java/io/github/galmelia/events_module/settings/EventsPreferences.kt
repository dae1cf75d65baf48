/*
 * Keeps the postback base URL in private SharedPreferences. When nothing is saved, reads return
 * the same default URL as PostbackApi, and the setter writes asynchronously through apply.
 */
package io.github.galmelia.events_module.settings

import android.content.Context

class EventsPreferences(context: Context) {
    private val sp = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE)

    companion object {
        private const val PREFERENCES_KEY = "events_settings"
    }

    var postbackBaseUrl: String
        get() {
            return sp.getString("postbackBaseUrl", "https://postback.tracker.example/") ?: "https://postback.tracker.example/"
        }
        set(value) {
            sp.edit().putString("postbackBaseUrl", value).apply()
        }
}
