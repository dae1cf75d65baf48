/*
 * An ExpandableListView with two named helpers. Expanding passes true for the platform's animate
 * flag, and both helpers return whether the group's expanded state changed.
 */
package com.briletix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ExpandableListView

/**
 * ExpandableListView with the platform's animated expand.
 */
class AnimatedExpandableListView(context: Context, attrs: AttributeSet?) : ExpandableListView(context, attrs) {

    fun expandGroupWithAnimation(groupPos: Int): Boolean = expandGroup(groupPos, true)

    fun collapseGroupWithAnimation(groupPos: Int): Boolean = collapseGroup(groupPos)
}
