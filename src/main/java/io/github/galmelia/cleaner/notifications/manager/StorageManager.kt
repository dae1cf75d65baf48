/*
 * Estimates how storage is split across categories by adding up MediaStore size columns per
 * collection and then deriving a remainder entry. getStorageCategoriesSizes walks
 * storageCategoriesBaseInfo in order, queries each collection's size column through the app
 * context's ContentResolver, adds one pair per successful query and adds every row's size to
 * mediaFilesSize. A final System pair is total internal memory minus the APK sizes of non-system
 * apps minus that media total. isSystemApp decides which apps getInstalledAppsSize skips.
 */
package io.github.galmelia.cleaner.notifications.manager

import android.net.Uri
import android.provider.MediaStore

import io.github.galmelia.cleaner.notifications.CleanerApplication
import io.github.galmelia.cleaner.notifications.extensions.getTotalInternalMemorySize

import java.io.File
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import kotlin.math.abs

object StorageManager {
    sealed class StorageCategories {
        data object Video : StorageCategories()
        data object Images : StorageCategories()
        data object Files : StorageCategories()
        data object System : StorageCategories()
    }

    /**
     * The order of the entries sets the order of the pairs in the result.
     */
    private val storageCategoriesBaseInfo =
        arrayOf(
            /* Triple.first - category
            *  Triple.second - dataQuery uri
            * Triple.third - size projection name
            */
            Triple(
                StorageCategories.Video,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.MediaColumns.SIZE
            ),
            Triple(
                StorageCategories.Images,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.MediaColumns.SIZE
            ),
            Triple(
                StorageCategories.Files,
                MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.SIZE
            ),
            Triple(
                StorageCategories.System,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.MediaColumns.SIZE
            )
        )

    fun getStorageCategoriesSizes(): List<Pair<StorageCategories, Long>> {
        val context = CleanerApplication.appContext
        val storageCategoriesSizes = mutableListOf<Pair<StorageCategories, Long>>()
        var mediaFilesSize = 0L
        storageCategoriesBaseInfo.forEach {
            // The files collection also holds every video, image and audio row; those are summed
            // by their own queries, so Files takes only the other rows.
            val isFiles = it.first == StorageCategories.Files
            // When query returns null, the use block is skipped and that category gets no pair, so
            // the list can be shorter.
            context.contentResolver.query(
                it.second,
                arrayOf(it.third),
                if (isFiles) "${MediaStore.Files.FileColumns.MEDIA_TYPE} NOT IN (?, ?, ?)" else null,
                if (isFiles) arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                    MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO).map(Int::toString).toTypedArray() else null,
                null
            )?.use { cursor ->
                val dataSizeIndex = cursor.getColumnIndexOrThrow(it.third)
                // Raw values are added here, and abs is applied only to the category total.
                var sizeForCategory = 0L
                while (cursor.moveToNext()) {
                    sizeForCategory += cursor.getLong(dataSizeIndex)
                    // The shared total takes each row's absolute size across every query,
                    // including the Files rows left after the filter.
                    mediaFilesSize += abs(cursor.getLong(dataSizeIndex))
                }
                storageCategoriesSizes.add(Pair(it.first, abs(sizeForCategory)))
            }
        }
        // Example: 64,000 MB total, 9,000 MB of apps and 20,000 MB of media give 35,000 MB; abs
        // turns a negative remainder positive.
        storageCategoriesSizes.add(
            Pair(
                StorageCategories.System, abs(
                    context.getTotalInternalMemorySize() - getInstalledAppsSize() - mediaFilesSize
                )
            )
        )
        return storageCategoriesSizes.toList()
    }

    /**
     * Get the size of installed apps
     */
    private fun getInstalledAppsSize(): Long {
        val packageManager = CleanerApplication.appContext.packageManager
        // Which apps are listed depends on the package visibility rules on Android 11 and later.
        val packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        var totalSize: Long = 0
        for (appInfo in packages) {
            if (!isSystemApp(appInfo)) {
                // Only the base APK file is counted, and File.length() gives 0 for a path it
                // cannot read.
                totalSize += File(appInfo.publicSourceDir).length()
            }
        }
        return totalSize
    }

    private fun isSystemApp(appInfo: ApplicationInfo): Boolean {
        // Either flag marks the app as system, so updated system apps are also left out of the
        // total.
        val mask = ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP
        return (appInfo.flags and mask) != 0
    }
}
