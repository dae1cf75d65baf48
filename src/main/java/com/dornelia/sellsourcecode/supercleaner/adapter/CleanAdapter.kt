/*
 * Backs an expandable list of junk groups. Each header shows a title, a total size and a checkbox;
 * each child shows an app's name, cache size, icon and checkbox. The adapter keeps no selection
 * state of its own: every checkbox is drawn from the model's isCheck on bind. A click only passes
 * the checkbox's new value to the listener, so the model changes only through the listener
 * followed by setData.
 */
package com.dornelia.sellsourcecode.supercleaner.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.briletix.common.databinding.ItemJunkBinding
import com.briletix.common.databinding.ItemJunkHeaderBinding
import com.briletix.common.util.Toolbox
import io.github.galmelia.cleaner.notifications.manager.file.model.GroupItem

/**
 * Junk groups with their files. Taps are only reported; the listener changes the data and calls
 * setData.
 */
class CleanAdapter(
    private val context: Context,
    private var groups: List<GroupItem>,
    private val listener: OnGroupClickListener
) : BaseExpandableListAdapter() {

    interface OnGroupClickListener {
        fun onGroupClick(groupPosition: Int)
        fun onSelectItemHeader(position: Int, isCheck: Boolean)
        fun onSelectItem(groupPosition: Int, childPosition: Int, isCheck: Boolean)
    }

    /**
     * Keeps the caller's list by reference; changes made to it later appear only after another
     * notify.
     */
    fun setData(groups: List<GroupItem>) {
        this.groups = groups
        notifyDataSetChanged()
    }

    override fun getGroupCount() = groups.size

    /**
     * A group with no items expands to nothing.
     */
    override fun getChildrenCount(groupPosition: Int) = groups[groupPosition].items.size

    override fun getGroup(groupPosition: Int) = groups[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int) =
        groups[groupPosition].items[childPosition]

    /**
     * Ids are positions and hasStableIds is false, so rows are not tracked across data changes.
     */
    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun hasStableIds() = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // A recycled row is rebound instead of being inflated again. ExpandableListView recycles
        // group views and child views separately, so convertView here is always a header row.
        val binding = convertView?.let { ItemJunkHeaderBinding.bind(it) }
            ?: ItemJunkHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
        val group = groups[groupPosition]
        binding.itemHeaderName.text = group.title
        binding.tvHeaderSize.text = Toolbox.getTextFromSize(group.total)
        binding.ckHeader.isChecked = group.isCheck
        // Listeners are set again on each bind, so a recycled row reports its current position,
        // not the one it was first built for.
        binding.root.setOnClickListener { listener.onGroupClick(groupPosition) }
        // By the time the click listener runs, the CheckBox has already toggled, so isChecked is
        // the new value.
        binding.ckHeader.setOnClickListener {
            listener.onSelectItemHeader(groupPosition, binding.ckHeader.isChecked)
        }
        return binding.root
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val binding = convertView?.let { ItemJunkBinding.bind(it) }
            ?: ItemJunkBinding.inflate(LayoutInflater.from(context), parent, false)
        val child = groups[groupPosition].items[childPosition]
        binding.tvName.text = child.applicationName
        binding.tvSize.text = Toolbox.getTextFromSize(child.cacheSize)
        binding.ckItem.isChecked = child.isCheck
        child.applicationIcon?.let { binding.imIcon.setImageDrawable(it) }
        binding.ckItem.setOnClickListener {
            listener.onSelectItem(groupPosition, childPosition, binding.ckItem.isChecked)
        }
        return binding.root
    }
}
