/*
 * Keeps display timing and impression counts in AdmobPreferences, so they outlive this object, and
 * shares the accessors with subclasses. Each process method reads the stored timestamp, stores the
 * current time and returns the gap in seconds.
 */
package io.github.galmelia.admob_module.services

import io.github.galmelia.admob_module.settings.AdmobPreferences

import java.util.concurrent.TimeUnit

abstract class PlacementService(
    private val preferences: AdmobPreferences
) {

    val impressionCountTotal get() = preferences.impressionCountTotal

    /**
     * Does a read and a write through preferences, adding one to the stored total.
     */
    fun incrementImpressionCountTotal() {
        preferences.impressionCountTotal = preferences.impressionCountTotal + 1
    }

    var lastShowedMillis: Long
        get() = preferences.lastShowedMillis
        set(value) {
            preferences.lastShowedMillis = value
        }

    var lastDisplayFlowCallMillis: Long
        get() = preferences.lastDisplayFlowCallMillis
        set(value) {
            preferences.lastDisplayFlowCallMillis = value
        }

    /**
     * Returns 0 when no time was stored yet; otherwise whole seconds, truncated: a stored 100,000
     * ms with a current 190,500 ms gives 90. The new stamp is written after the read, so an
     * immediate second call returns about 0.
     */
    fun processShowedAndGetShowedSecondsAgo(): Long {
        val currentTimeMillis = System.currentTimeMillis()
        val showedSecondsAgo = lastShowedMillis.let {
            if (it == 0L) 0L else TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis - it)
        }
        lastShowedMillis = currentTimeMillis
        return showedSecondsAgo
    }

    fun processDisplayAndGetDisplayFlowSecondsAgo(): Long {
        val currentTimeMillis = System.currentTimeMillis()
        val displaySecondsAgo = lastDisplayFlowCallMillis.let {
            if (it == 0L) 0L else TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis - it)
        }
        lastDisplayFlowCallMillis = currentTimeMillis
        return displaySecondsAgo
    }

}
