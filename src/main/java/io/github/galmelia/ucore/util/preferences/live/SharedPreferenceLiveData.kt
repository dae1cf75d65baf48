package io.github.galmelia.ucore.util.preferences.live

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * Holds the value stored under key, re-read while observed whenever that key changes.
 */
class SharedPreferenceLiveData<T>(
    private val prefs: SharedPreferences,
    private val key: String,
    private val defValue: T,
    private val getter: SharedPreferences.(String, T) -> T,
) : LiveData<T>() {

    // Kept in a field: SharedPreferences holds its listeners weakly.
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) value = prefs.getter(key, defValue)
    }

    override fun onActive() {
        value = prefs.getter(key, defValue)
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
