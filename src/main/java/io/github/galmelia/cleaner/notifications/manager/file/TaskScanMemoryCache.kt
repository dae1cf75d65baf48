/*
 * Scans launcher apps in the background and keeps those whose cache is worth cleaning. Each
 * package's cache size is read from StorageStatsManager. A package is kept only if its cache is
 * over 100 KiB and CleanerPreferences allows cleaning it, and each kept package becomes a
 * ChildItem. On the main thread the list goes to the listener, sorted by cache size.
 */
package io.github.galmelia.cleaner.notifications.manager.file

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.os.AsyncTask

import io.github.galmelia.cleaner.notifications.CleanerPreferences
import io.github.galmelia.cleaner.notifications.manager.file.model.ChildItem

class TaskScanMemoryCache(
    val context: Context,
    val icon: Drawable?,
    val packageName: String,
    val packageManager: PackageManager,
    private val listener: OnFinishScanListener
) : AsyncTask<Void, String, List<ChildItem>>() {

    override fun doInBackground(vararg params: Void?): List<ChildItem> {
        val apps = mutableListOf<ChildItem>()
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)

        // A package with several launcher activities is resolved once per activity, so it is
        // taken once.
        val packs: List<ResolveInfo> = packageManager.queryIntentActivities(intent, 0)
            .distinctBy { it.activityInfo.packageName }

        // The stats lookup is for another app's uid, so it can throw. Each package therefore has
        // its own try block, and a failing package is skipped without ending the scan.
        val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
        packs.forEach { p ->
            try {
                val appInfo = packageManager.getApplicationInfo(p.activityInfo.packageName, 0)
                // cacheBytes is the cache total for the app's uid on the storage volume given by
                // the app's storageUuid.
                val stats = storageStatsManager.queryStatsForUid(appInfo.storageUuid, appInfo.uid)
                addPackage(apps, stats.cacheBytes, p.activityInfo.packageName)
            } catch (ex: Exception) {
                // A failed package is only logged and left out of the result.
                ex.printStackTrace()
            }
        }

        return apps
    }

    private fun addPackage(apps: MutableList<ChildItem>, cacheSize: Long, pkgName: String) {
        try {
            // The package is looked up a second time, this time with GET_META_DATA. If the package
            // has gone since the first lookup, NameNotFoundException is caught and nothing is
            // added.
            val appInfo: ApplicationInfo = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
            // The threshold is 100 * 1024 = 102400 bytes and the test is strict, so a cache of
            // exactly 102400 bytes is left out and 102401 is kept.
            if (cacheSize > 100 * 1024 && CleanerPreferences.isCleanCache(pkgName)) {
                apps += ChildItem(
                    pkgName,
                    packageManager.getApplicationLabel(appInfo).toString(),
                    appInfo.loadIcon(packageManager),
                    cacheSize,
                    1,
                    null,
                    emptyList(),
                    true
                )
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onPostExecute(result: List<ChildItem>?) {
        // Sorting is ascending, so the smallest cache comes first. A null result is passed on as
        // null.
        listener.onScanCompleted(result?.sortedBy { it.cacheSize })
    }
}
