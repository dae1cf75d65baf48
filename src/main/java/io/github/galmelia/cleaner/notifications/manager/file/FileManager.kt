/*
 * Finds removable files in four categories by running background scans one at a time and
 * collecting their results into groups. startScan begins the chain. When each task finishes, its
 * listener wraps the result with generateGroupItem, appends it to a list shared along the chain
 * and starts the next step. The last step hands the list back. Only then are totalJunkFiles and
 * groupItems replaced, so readers see either the previous scan or a complete new one.
 * getFilesWithFilter is the shared walker the file scanners use.
 */
package io.github.galmelia.cleaner.notifications.manager.file

import android.content.Context
import android.os.AsyncTask
import android.os.Environment
import androidx.core.content.ContextCompat
import io.github.galmelia.cleaner.notifications.CleanerApplication
import io.github.galmelia.cleaner.notifications.manager.file.model.ChildItem
import io.github.galmelia.cleaner.notifications.manager.file.model.GroupItem
import java.io.File

object FileManager {

    /**
     * Both paths are read once, when the object is first used, and are the roots the file scanners
     * walk.
     */
    val DOWNLOADS_DIRECTORY_PATH: String =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
    val ROOT_DIRECTORY_PATH: String =
            Environment.getExternalStorageDirectory().absolutePath

    /**
     * Sum of cacheSize over every child of every group from the latest finished scan; it stays 0
     * until one completes.
     */
    var totalJunkFiles = 0L
    var groupItems = listOf<GroupItem>()

    /**
     * Each call starts a new chain with its own empty list. Groups holding children of 3 and 5
     * bytes and of 8 bytes give 16. call runs after both fields are set.
     */
    fun startScan(context: Context, call: () -> Unit = {}) {
        fetchCacheFiles(context, ArrayList()) {
            totalJunkFiles = it.sumOf { item -> item.items.sumOf { it.cacheSize } }
            groupItems = it
            call()
        }
    }

    private fun generateGroupItem(
            groupTitle: String,
            groupType: Int,
            groupItems: List<ChildItem>?,
            isChecked: Boolean
    ): GroupItem? {

        // Null or empty input yields null, so a category with nothing found adds no group, but its
        // chain still moves on.
        if (groupItems.isNullOrEmpty()) return null

        val item = GroupItem()
        item.isCheck = isChecked
        item.title = groupTitle
        item.total = groupItems.sumOf { it.cacheSize }
        item.type = groupType
        item.items = groupItems
        return item
    }

    // Scans run one after another: cache, downloads, large files, then APKs.
    private fun fetchCacheFiles(
            context: Context,
            groups: MutableList<GroupItem>,
            call: (List<GroupItem>) -> Unit
    ) {
        // Title and icon are looked up before the task starts; the icon goes to the task and the
        // title to the group.
        val groupItemTitle =
                context.getString(CleanerApplication.instance.memoryCacheStringRes)
        val drawable = ContextCompat.getDrawable(
                context,
                CleanerApplication.instance.memoryCacheDrawableRes
        )
        val packageName = context.packageName
        val packageManager = context.packageManager

        val listener = object : OnFinishScanListener {
            override fun onScanCompleted(result: List<ChildItem>?) {
                // Children whose packageName equals this app's own are dropped; a null result
                // stays null and is then skipped by generateGroupItem.
                val filteredResult: List<ChildItem>? = result?.filter {
                    it.packageName != context.packageName
                }
                // Type codes 0 to 3 follow the scan order, and only this cache group starts
                // checked.
                val item = generateGroupItem(groupItemTitle, 0, filteredResult, true)
                if (item != null) groups.add(item)
                fetchUploadedFiles(context, groups, call)
            }
        }
        // The next step is started only from this listener, so the tasks run one after another
        // even on the pool executor.
        TaskScanMemoryCache(context, drawable, packageName, packageManager, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

    }

    private fun fetchUploadedFiles(
            context: Context,
            groups: MutableList<GroupItem>,
            call: (List<GroupItem>) -> Unit
    ) {

        val groupItemTitle =
                context.getString(CleanerApplication.instance.downloadedFilesStringRes)
        val drawable = ContextCompat.getDrawable(
                context,
                CleanerApplication.instance.downloadedFilesDrawableRes
        )

        val listener = object : OnFinishScanListener {
            override fun onScanCompleted(result: List<ChildItem>?) {
                val item = generateGroupItem(groupItemTitle, 1, result, false)
                if (item != null) groups.add(item)
                fetchLargeFiles(context, groups, call)
            }
        }
        ScanDownLoadFiles(drawable, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

    }

    private fun fetchLargeFiles(
            context: Context,
            groups: MutableList<GroupItem>,
            call: (List<GroupItem>) -> Unit
    ) {

        val drawable = ContextCompat.getDrawable(
                context,
                CleanerApplication.instance.largeFilesDrawableRes
        )
        val groupItemTitle =
                context.getString(CleanerApplication.instance.largeFilesStringRes)

        val listener = object : OnFinishScanListener {
            override fun onScanCompleted(result: List<ChildItem>?) {
                val item = generateGroupItem(groupItemTitle, 2, result, false)
                if (item != null) groups.add(item)
                fetchApkFiles(context, groups, call)
            }
        }
        ScanLargeFiles(drawable, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun fetchApkFiles(
            context: Context,
            groups: MutableList<GroupItem>,
            call: (List<GroupItem>) -> Unit
    ) {

        val groupItemTitle =
                context.getString(CleanerApplication.instance.apkFilesStringRes)
        val drawable = ContextCompat.getDrawable(
                context,
                CleanerApplication.instance.apkFilesDrawableRes
        )

        val listener = object : OnFinishScanListener {
            override fun onScanCompleted(result: List<ChildItem>?) {
                val item = generateGroupItem(groupItemTitle, 3, result, false)
                if (item != null) groups.add(item)
                // Last step: the finished list goes to startScan's callback instead of another
                // scan.
                call(groups)
            }
        }
        ScanApkFiles(drawable, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

    }

    /**
     * Walks dir depth first and reports every entry's path, folders included, to progressCallback
     * before handling it. filter is tested on files only, so folders are entered whatever it
     * returns. listFiles gives null for an unreadable folder or a plain file, which then adds
     * nothing.
     */
    fun getFilesWithFilter(dir: File, filter: (File) -> Boolean, progressCallback: (String) -> Unit): List<File> {
        val list = mutableListOf<File>()
        dir.listFiles()?.forEach { file ->
            progressCallback(file.path)
            if (file.isDirectory) list.addAll(getFilesWithFilter(file, filter, progressCallback))
            else {
                if (filter(file)) list.add(file)
            }
        }
        return list
    }

}
