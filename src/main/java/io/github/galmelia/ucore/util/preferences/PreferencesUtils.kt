/*
 * Reads and writes primitive values in one private SharedPreferences file named after the
 * application package, reached through the application singleton. Reads use a cached instance,
 * while each write fetches the file again, puts one key and applies it. The LiveData helpers pass
 * that cached instance, the key, a default and the matching typed SharedPreferences getter to
 * SharedPreferenceLiveData.
 */
package io.github.galmelia.ucore.util.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import io.github.galmelia.cleaner.notifications.CleanerApplication
import io.github.galmelia.ucore.util.preferences.live.SharedPreferenceLiveData

object PreferencesUtils {

    /**
     * A simple wrapper to store primitive data types in [SharedPreferences].
     */

    private var PACKAGE_NAME_PREFERENCES_KEY: String = CleanerApplication.instance.packageName

    /**
     * This is set on first access to the object, after PACKAGE_NAME_PREFERENCES_KEY, because
     * properties initialise in declaration order; the application instance must already exist at
     * that point.
     */
    private val defaultPreferences: SharedPreferences = getSharedPreferences()

    /**
     * Passing another key opens a separate file, and only the default file backs the getters,
     * setters and LiveData helpers here.
     */
    fun getSharedPreferences(key: String = PACKAGE_NAME_PREFERENCES_KEY): SharedPreferences {
        return CleanerApplication.instance.getSharedPreferences(key, Context.MODE_PRIVATE)
    }

    private fun getSharedPreferencesEditor(): SharedPreferences.Editor {
        // Returns the same file as defaultPreferences, because the framework hands out one
        // instance per name within a process.
        return getSharedPreferences().edit()
    }

    private fun saveData(editor: SharedPreferences.Editor) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value, but a disk failure is not reported.
        editor.apply()
    }

    fun getBooleanData(key: String, defValue: Boolean = false): Boolean {
        return defaultPreferences.getBoolean(key, defValue)
    }

    fun getIntData(key: String, defValue: Int = 0): Int {
        return defaultPreferences.getInt(key, defValue)
    }

    fun getStringData(key: String?, defValue: String? = null): String? {
        return defaultPreferences.getString(key, defValue)
    }

    fun getLongData(key: String?, defValue: Long = 0): Long {
        return defaultPreferences.getLong(key, defValue)
    }

    fun saveData(key: String, data: String?) {
        // let(::saveData) resolves to the private Editor overload, which only applies the edit.
        getSharedPreferencesEditor().putString(key, data).let(::saveData)
    }

    fun saveData(key: String, data: Int) {
        getSharedPreferencesEditor().putInt(key, data).let(::saveData)
    }

    fun saveData(key: String, data: Boolean) {
        getSharedPreferencesEditor().putBoolean(key, data).let(::saveData)
    }

    fun saveData(key: String, data: Long) {
        getSharedPreferencesEditor().putLong(key, data).let(::saveData)
    }

    fun stringLiveData(key: String, defaultValue: String?): LiveData<String?> =
        SharedPreferenceLiveData(
            defaultPreferences,
            key,
            defaultValue,
            SharedPreferences::getString,
        )

    fun intLiveData(key: String, defaultValue: Int): LiveData<Int> =
        SharedPreferenceLiveData(
            defaultPreferences,
            key,
            defaultValue,
            SharedPreferences::getInt,
        )

    fun booleanLiveData(key: String, defaultValue: Boolean): LiveData<Boolean> =
        SharedPreferenceLiveData(
            defaultPreferences,
            key,
            defaultValue,
            SharedPreferences::getBoolean,
        )

    fun floatLiveData(key: String, defaultValue: Float): LiveData<Float> =
        SharedPreferenceLiveData(
            defaultPreferences,
            key,
            defaultValue,
            SharedPreferences::getFloat,
        )

    fun longLiveData(key: String, defaultValue: Long): LiveData<Long> =
        SharedPreferenceLiveData(
            defaultPreferences,
            key,
            defaultValue,
            SharedPreferences::getLong,
        )

    /**
     * getStringSet can return the set held by the preferences themselves, so observers must not
     * modify the emitted set.
     */
    fun stringSetLiveData(key: String, defaultValue: Set<String>): LiveData<Set<String>> =
        SharedPreferenceLiveData(
            defaultPreferences,
            key,
            defaultValue,
            SharedPreferences::getStringSet,
        )
}
