package com.briletix.common.util

import android.content.Context
import android.content.SharedPreferences
import com.briletix.common.Config

/**
 * Install time, first launch and function use times. init must run first. Not ucore's
 * PreferencesUtils.
 */
object PreferenceUtils {
    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences("preference_utils", Context.MODE_PRIVATE)
    }

    // 0 when unset.
    fun getTimeInstallApp(): Long = sp.getLong("timeInstallApp", 0L)

    fun setTimeInstallApp(time: Long) = sp.edit().putLong("timeInstallApp", time).apply()

    fun isFirstLaunch(): Boolean = sp.getBoolean("firstLaunch", true)

    fun proceedFirstLaunch() = sp.edit().putBoolean("firstLaunch", false).apply()

    fun setLastTimeUseFunction(function: Config.FUNCTION) =
        sp.edit().putLong("lastTimeUseFunction_${function.id}", System.currentTimeMillis()).apply()

    // The user's whitelist against the virus list. Nothing writes it yet.
    fun getListAppWhileVirus(): Collection<String> = sp.getStringSet("listAppWhileVirus", null) ?: emptySet()
}
