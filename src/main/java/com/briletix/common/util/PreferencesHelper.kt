package com.briletix.common.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Animation speeds, the PIN and the app lists of the lock and game booster. init must run first.
 */
object PreferencesHelper {
    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences("preferences_helper", Context.MODE_PRIVATE)
    }

    // Read as properties, written by call (AppClean). 1f when nothing is stored.
    val animationSpeedWithCache: Float get() = sp.getFloat("animationSpeedWithCache", 1f)

    fun setAnimationSpeedWithCache(speed: Float) = sp.edit().putFloat("animationSpeedWithCache", speed).apply()

    val animationSpeedWithoutCache: Float get() = sp.getFloat("animationSpeedWithoutCache", 1f)

    fun setAnimationSpeedWithoutCache(speed: Float) = sp.edit().putFloat("animationSpeedWithoutCache", speed).apply()

    @JvmStatic
    fun getPinCode(): String? = sp.getString("pinCode", null)

    fun setPinCode(pinCode: String) = sp.edit().putString("pinCode", pinCode).apply()

    // The locked apps.
    fun getListAppKidZone() = getList("listAppKidZone")

    fun setListAppKidZone(list: List<String>) = setList("listAppKidZone", list)

    // The locked apps unlocked since the last screen-off.
    fun getListAppScreenOff() = getList("listAppScreenOff")

    fun setListAppScreenOff(list: List<String>) = setList("listAppScreenOff", list)

    fun getListAppGame() = getList("listAppGame")

    fun setListAppGame(list: List<String>) = setList("listAppGame", list)

    private fun getList(key: String): List<String> = sp.getStringSet(key, null)?.toList() ?: emptyList()

    private fun setList(key: String, list: List<String>) = sp.edit().putStringSet(key, list.toSet()).apply()
}
