/*
 * Storage and junk-file figures for notifications, drawn from StatFs, StorageStatsManager and the
 * scan results held in FileManager. The free-space percentage feeds the busy and low-memory
 * checks. The group with type 0 supplies candidates for the top-junk list and the messenger-cache
 * push, and stored dates throttle the usage-report and messenger pushes. None of these checks
 * writes a date back, so callers update the stored dates themselves.
 */
package io.github.galmelia.cleaner.notifications.extensions

import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import io.github.galmelia.cleaner.notifications.CleanerPreferences
import io.github.galmelia.cleaner.notifications.manager.file.FileManager
import io.github.galmelia.cleaner.notifications.manager.file.model.ChildItem
import java.text.DecimalFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.log10
import kotlin.math.pow

fun Context.getJunkFilesTotalSize(): Long {
    return FileManager.totalJunkFiles
}

fun Context.getBusyMemoryPercentage(): Int {
    // Truncates free space before subtracting: 29.7% free gives 29, so 71 busy.
    return 100 - getFreeMemoryPercentage().toInt()
}

fun Context.getFreeMemoryPercentage(): Double {
    val totalInternalMemorySize = getTotalInternalMemorySize()
    val availableInternalMemorySize = getAvailableInternalMemorySize()

    return (availableInternalMemorySize.toDouble() / totalInternalMemorySize.toDouble()) * 100
}

fun Context.isLowMemory(): Boolean {
    return getFreeMemoryPercentage() <= 30 // 30% свободной памяти
}

fun Context.getTotalInternalMemorySize(): Long {
    val path = Environment.getDataDirectory()
    val stat = StatFs(path.path)
    val blockSize = stat.blockSizeLong
    val totalBlocks = stat.blockCountLong

    val storageStatsManager = this.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
    // Total bytes come from StorageStatsManager for the default volume, while free bytes below
    // come from StatFs on the data directory.
    return storageStatsManager.getTotalBytes(StorageManager.UUID_DEFAULT)
}

fun Context.getAvailableInternalMemorySize(): Long {
    val path = Environment.getDataDirectory()
    val stat = StatFs(path.path)
    val blockSize = stat.blockSizeLong
    val availableBlocks = stat.availableBlocksLong

    return (availableBlocks * blockSize)
}

fun Context.canGenerateUsageReportPush(): Boolean {
    val lastUsageReportDate = CleanerPreferences.lastShowUsageReportDate
    val currentDate = Date().time
    val diff = currentDate - lastUsageReportDate

    return TimeUnit.MILLISECONDS.toDays(diff) >= 7 && FileManager.groupItems.isNotEmpty()
}

fun Context.canShowMessengerCachePush(): Boolean {
    val lastShowMessengerCacheDate = CleanerPreferences.lastShowMessengerCacheDate
    val currentDate = Date().time
    val diff = currentDate - lastShowMessengerCacheDate

    return TimeUnit.MILLISECONDS.toHours(diff) >= 72
}

fun Context.getTopJunkApps(count: Int): List<ChildItem> {
    var items = FileManager.groupItems.firstOrNull { it.type == 0 }?.items ?: mutableListOf()

    // With one item or none, the group's own list, or a new empty list, comes back unsorted.
    if (items.size > 1) {
        // Largest first, sorted into a new list so the group keeps its order.
        items = items.sortedByDescending { it.cacheSize }
    }

    if (items.size > count) {
        // Example: five items with count 3 keeps the three largest; count 0 yields an empty list.
        items = items.subList(0, count)
    }

    return items
}

fun Long.getTextFromSize(newLine: Boolean): String {
    if (this <= 0) {
        return if (!newLine) "0.0 MB" else "0.0\nMB"
    }

    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    // Powers of 1024 in the size pick the unit: 1536 bytes gives a log ratio of about 1.06, so
    // group 1 and "1.5 KB".
    val digitGroups = (log10(this.toDouble()) / log10(1024.0)).toInt()
    val formatedSize = DecimalFormat("#,##0.#").format(this / 1024.0.pow(digitGroups.toDouble()))

    return if (!newLine) {
        "$formatedSize ${units[digitGroups]}"
    } else {
        "$formatedSize\n${units[digitGroups]}"
    }
}

fun Context.getAppForMessengerCachePush(): ChildItem? {
    if (!canShowMessengerCachePush()) {
        return null
    }

    // Only items whose package name is in this fixed list are candidates; the one with the largest
    // cache among them is returned.
    val messengerPackages = listOf("org.telegram.messenger", "com.viber.voip", "com.whatsapp", "com.facebook.orca")
    val messengers = mutableListOf<ChildItem>()

    FileManager.groupItems.firstOrNull { it.type == 0 }?.items?.forEach { childItem ->
        if (messengerPackages.contains(childItem.packageName)) {
            messengers.add(childItem)
        }
    }

    return if (messengers.isNotEmpty()) {
        messengers.reduce { acc, childItem ->
            Compare.max(acc, childItem)
        }
    } else {
        null
    }
}

fun Long.hasJunkFiles(minimumSizeMb: Long): Boolean {
    // Megabytes are converted with 1024 × 1024, so a minimum of 100 needs at least 104,857,600
    // bytes.
    return this >= (minimumSizeMb * 1024 * 1024)
}
