/*
 * Keeps notification and optimization state in a private SharedPreferences file named after the
 * package plus "_settings". Each key is exposed as a property whose getter reads the value and
 * whose setter writes it with apply, which updates memory at once and writes to disk
 * asynchronously. The object is initialized on first access, and that reads
 * CleanerApplication.appContext and instance, so it must not be touched before
 * CleanerApplication.onCreate. Date properties hold epoch milliseconds and default to 0;
 * powerConnectedStateDate instead defaults to the current time. Per-package cache-cleaning times
 * are stored under keys built from a fixed prefix and the package name.
 */
package io.github.galmelia.cleaner.notifications

import android.content.Context
import android.content.SharedPreferences

import java.util.Date
import java.util.Random

object CleanerPreferences {
    val sp: SharedPreferences = CleanerApplication.appContext
        .getSharedPreferences("${CleanerApplication.instance.packageName}_settings", Context.MODE_PRIVATE)

    /**
     * Returns 0 until a value has been written.
     */
    var previousBatteryLevel: Int
        get() = sp.getInt("previousBatteryLevel", 0)
        set(value) = sp.edit().putInt("previousBatteryLevel", value).apply()

    var batteryUsingValue: Long
        get() = sp.getLong("batteryUsingValue", 0)
        set(value) = sp.edit().putLong("batteryUsingValue", value).apply()

    var batteryUsingValueCount: Long
        get() = sp.getLong("batteryUsingValueCount", 0)
        set(value) = sp.edit().putLong("batteryUsingValueCount", value).apply()

    var canShowDailyBonusNotification: Boolean
        get() = sp.getBoolean("canShowDailyBonusNotification", false)
        set(value) = sp.edit().putBoolean("canShowDailyBonusNotification", value).apply()

    var powerConnectedStateDate: Long
        get() = sp.getLong("powerConnectedStateDate", Date().time)
        set(value) = sp.edit().putLong("powerConnectedStateDate", value).apply()

    var needBoostMemory: Boolean
        get() = sp.getBoolean("needBoostMemory", false)
        set(value) = sp.edit().putBoolean("needBoostMemory", value).apply()

    var needBoostCpu: Boolean
        get() = sp.getBoolean("needBoostCpu", false)
        set(value) = sp.edit().putBoolean("needBoostCpu", value).apply()

    var needBoostBattery: Boolean
        get() = sp.getBoolean("needBoostBattery", false)
        set(value) = sp.edit().putBoolean("needBoostBattery", value).apply()

    var needBoostSecurity: Boolean
        get() = sp.getBoolean("needBoostSecurity", false)
        set(value) = sp.edit().putBoolean("needBoostSecurity", value).apply()

    var needBoostAntihack: Boolean
        get() = sp.getBoolean("needBoostAntihack", false)
        set(value) = sp.edit().putBoolean("needBoostAntihack", value).apply()

    var needBoostGames: Boolean
        get() = sp.getBoolean("needBoostGames", false)
        set(value) = sp.edit().putBoolean("needBoostGames", value).apply()

    var needBoostMain: Boolean
        get() = sp.getBoolean("needBoostMain", false)
        set(value) = sp.edit().putBoolean("needBoostMain", value).apply()

    /**
     * A default of 0 means an elapsed-time check against this date sees the whole epoch as the
     * gap.
     */
    var lastShowCriticalDate: Long
        get() = sp.getLong("lastShowCriticalDate", 0)
        set(value) = sp.edit().putLong("lastShowCriticalDate", value).apply()

    var lastShowSecurityDate: Long
        get() = sp.getLong("lastShowSecurityDate", 0)
        set(value) = sp.edit().putLong("lastShowSecurityDate", value).apply()

    var lastShowMessengerCacheDate: Long
        get() = sp.getLong("lastShowMessengerCacheDate", 0)
        set(value) = sp.edit().putLong("lastShowMessengerCacheDate", value).apply()

    var lastShowUsageReportDate: Long
        get() = sp.getLong("lastShowUsageReportDate", 0)
        set(value) = sp.edit().putLong("lastShowUsageReportDate", value).apply()

    var lastFullScanningStepsDate: Long
        get() = sp.getLong("lastFullScanningStepsDate", 0)
        set(value) = sp.edit().putLong("lastFullScanningStepsDate", value).apply()

    var lastSecurityOptimizationDate: Long
        get() = sp.getLong("lastSecurityOptimizationDate", 0)
        set(value) = sp.edit().putLong("lastSecurityOptimizationDate", value).apply()

    var lastMemoryOptimizationDate: Long
        get() = sp.getLong("lastMemoryOptimizationDate", 0)
        set(value) = sp.edit().putLong("lastMemoryOptimizationDate", value).apply()

    var lastCpuOptimizationDate: Long
        get() = sp.getLong("lastCpuOptimizationDate", 0)
        set(value) = sp.edit().putLong("lastCpuOptimizationDate", value).apply()

    var lastBatteryOptimizationDate: Long
        get() = sp.getLong("lastBatteryOptimizationDate", 0)
        set(value) = sp.edit().putLong("lastBatteryOptimizationDate", value).apply()

    fun setTimePkgCleanCache(pkgName: String) {
        // Overwrites any earlier time for the same package, so only the latest cleaning is kept.
        sp.edit().putLong("PKG_CLEAN_CACHE_$pkgName", System.currentTimeMillis()).apply()
    }

    // True once a random interval of 10 to 39 minutes has passed since the last cleaning
    fun isCleanCache(pkgName: String): Boolean {
        // An unrecorded package yields 0, so the difference equals the current epoch time and the
        // check passes.
        val time = sp.getLong("PKG_CLEAN_CACHE_$pkgName", 0L)
        // The threshold is drawn again on each call: nextInt(30) gives 0 to 29, so a draw of 15
        // means 25 minutes, or 1,500,000 ms, and the same elapsed time can pass one call and fail
        // the next.
        return (System.currentTimeMillis() - time) > ((Random().nextInt(30) + 10) * 60 * 1000)
    }
}
