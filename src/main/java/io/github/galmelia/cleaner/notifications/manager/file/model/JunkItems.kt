package io.github.galmelia.cleaner.notifications.manager.file.model

import android.graphics.drawable.Drawable

/**
 * One junk entry. type: 0 APK, 1 app cache, 2 download, 3 large file; path is null for app caches.
 */
class ChildItem(
    val packageName: String,
    val applicationName: String,
    val applicationIcon: Drawable?,
    val cacheSize: Long,
    val type: Int,
    val path: String?,
    val children: List<ChildItem>?,
    var isCheck: Boolean
)

/**
 * One junk category. type: 0 cache, 1 downloads, 2 large files, 3 APKs.
 */
class GroupItem {
    var title = ""
    var total = 0L
    var type = 0
    var isCheck = false
    var items: List<ChildItem> = emptyList()
}
