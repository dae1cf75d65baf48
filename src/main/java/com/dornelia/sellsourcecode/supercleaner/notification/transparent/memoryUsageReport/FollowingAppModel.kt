/*
 * One app row: identifier, display name and a possibly null icon.
 */
package com.dornelia.sellsourcecode.supercleaner.notification.transparent.memoryUsageReport

import android.graphics.drawable.Drawable

data class FollowingAppModel(
    val id: String,
    val appName: String,
    val appIcon: Drawable?
)
