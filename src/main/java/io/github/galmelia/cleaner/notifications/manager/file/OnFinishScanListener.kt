/*
 * Receives one scan's items, or null, once the scan finishes.
 */
package io.github.galmelia.cleaner.notifications.manager.file

import io.github.galmelia.cleaner.notifications.manager.file.model.ChildItem

interface OnFinishScanListener {
    fun onScanCompleted(result: List<ChildItem>?)
}
