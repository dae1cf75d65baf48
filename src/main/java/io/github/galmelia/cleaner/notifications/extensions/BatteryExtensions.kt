/*
 * Reads battery charge and RAM use from system services and turns them into yes/no checks for
 * notifications, plus a request for the battery-optimisation exemption. isUsingBatteryTooFast
 * keeps state: each call stores the current level and, on a drop, adds it to a running sum and
 * count in CleanerPreferences. Its result therefore depends on how often it is called.
 */
package io.github.galmelia.cleaner.notifications.extensions

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.os.PowerManager
import android.provider.Settings
import io.github.galmelia.cleaner.notifications.CleanerPreferences
import kotlin.math.pow

fun Context.isLowBattery(): Boolean {
    // Устройство считается с низким зарядом батареи при зарядке <= 20%
    return getCurrentBatteryLevel() <= 20
}

fun Context.isLowRamMemory(): Boolean {
    return getUsingRamMemoryPercent() >= 70
}

fun Context.getUsingRamMemoryPercent(): Int {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memoryInfo)

    // The GB conversion cancels out in the ratio; for example, 4 GB total with 1 GB available
    // gives 75, which counts as low RAM at the 70 threshold.
    val availableGb = memoryInfo.availMem.toDouble() / 1024.0.pow(3)
    val totalGb = memoryInfo.totalMem.toDouble() / 1024.0.pow(3)
    return ((totalGb - availableGb) / totalGb * 100).toInt()
}

fun Context.isIgnoringBatteryOptimizations(): Boolean {
    val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
    return powerManager.isIgnoringBatteryOptimizations(packageName)
}

fun Context.askIgnoringBatteryOptimizations() {
    val intent = Intent()
    intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
    intent.data = Uri.parse("package:$packageName")
    startActivity(intent)
}

fun Context.getCurrentBatteryLevel(): Int {
    val bm = getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    // Charge as a whole percentage, the value the 20% low-battery check compares against.
    return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
}

fun Context.isUsingBatteryTooFast(): Boolean {
    var isUsingBatteryTooFast = false

    val oldBatteryLevel = CleanerPreferences.previousBatteryLevel
    val newBatteryLevel = getCurrentBatteryLevel()

    // Saved before the comparison, so the next call measures from this reading even when it is a
    // rise from charging.
    CleanerPreferences.previousBatteryLevel = newBatteryLevel

    // Если батарея израсходовалась, а не зарядилась
    if (newBatteryLevel < oldBatteryLevel) {
        val newWaste = (oldBatteryLevel - newBatteryLevel).toLong()
        val usingValue = CleanerPreferences.batteryUsingValue
        val usingValueCount = CleanerPreferences.batteryUsingValueCount
        // Integer average of past drops, 0 before any drop is recorded. Example: a sum of 20 over
        // 4 drops gives 5, so a new drop of 5 is not too fast while 6 is.
        val prevAverageWaste = if (usingValue != 0L && usingValueCount != 0L) usingValue / usingValueCount else 0L

        CleanerPreferences.batteryUsingValue = usingValue + newWaste
        CleanerPreferences.batteryUsingValueCount = usingValueCount + 1L

        // Считается, что телефон разрядился слишком быстро, если текущий разряд больше среднего значения
        if (newWaste >= prevAverageWaste + 1) {
            isUsingBatteryTooFast = true
        }
    }

    return isUsingBatteryTooFast
}
