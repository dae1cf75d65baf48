package com.briletix.common.model

import androidx.annotation.DrawableRes

/**
 * One launcher-alias entry.
 */
class IconApp(val id: Int, val activityAlias: String, @DrawableRes val icon: Int, val label: String)
