/*
 * Picks the child item with the larger cache size, returning the second on a tie.
 */
package io.github.galmelia.cleaner.notifications.extensions

import io.github.galmelia.cleaner.notifications.manager.file.model.ChildItem

object Compare {

    fun max(a: ChildItem, b: ChildItem): ChildItem {
        return if (a.cacheSize > b.cacheSize) a else b
    }

}
