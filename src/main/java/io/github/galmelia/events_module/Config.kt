/*
 * Stores this module's persisted settings in one private preferences file: UTM medium and campaign
 * strings and a session-start flag. Each getter and setter goes through getSharedPreferences.
 * Writes use apply, so they are saved asynchronously.
 */
package io.github.galmelia.events_module

import android.content.Context
import android.content.SharedPreferences

object Config {
    private const val SP_UTM_MEDIUM = "SP_UTM_MEDIUM"
    private const val SP_UTM_CAMPAIGN = "SP_UTM_CAMPAIGN"
    private const val SP_CAN_LOG_SESSION_START = "SP_CAN_LOG_SESSION_START"

    /**
     * EventService.logEventOnce keeps its per-event flags in this same file.
     */
    fun getSharedPreferences(context: Context): SharedPreferences = context.getSharedPreferences(
        "events-module-settings",
        Context.MODE_PRIVATE
    )

    fun getUtmMedium(context: Context) = getSharedPreferences(context).getString(SP_UTM_MEDIUM, null)

    fun saveUtmMedium(context: Context, value: String) {
        getSharedPreferences(context).edit().putString(SP_UTM_MEDIUM, value).apply()
    }

    fun getUtmCampaign(context: Context) = getSharedPreferences(context).getString(SP_UTM_CAMPAIGN, null)

    fun saveUtmCampaign(context: Context, value: String) {
        getSharedPreferences(context).edit().putString(SP_UTM_CAMPAIGN, value).apply()
    }

    /**
     * Returns true until saveCanLogSessionStartOnce stores false.
     */
    fun canLogSessionStartOnce(context: Context) = getSharedPreferences(context).getBoolean(SP_CAN_LOG_SESSION_START, true)

    fun saveCanLogSessionStartOnce(context: Context, value: Boolean) {
        getSharedPreferences(context).edit().putBoolean(SP_CAN_LOG_SESSION_START, value).apply()
    }
}
