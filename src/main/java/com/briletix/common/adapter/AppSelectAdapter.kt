/*
 * Shows a list of apps, each row with an icon, a title and either a check box or a lock switch,
 * picked once for the whole adapter by selectionType. A tap flips that item's isChecked in the
 * shared list, rebinds the row so the control matches, and then passes the row's position to the
 * listener.
 */
package com.briletix.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briletix.common.databinding.ItemAppSelectBinding
import com.briletix.common.model.TaskInfo

/**
 * Rows of apps with a check box or a lock switch. The list is kept by reference, so callers
 * change it in place and notify.
 */
class AppSelectAdapter(
    private val context: Context,
    private val selectionType: SelectionType,
    private val items: MutableList<TaskInfo>
) : RecyclerView.Adapter<AppSelectAdapter.ViewHolder>() {

    enum class SelectionType { CHECK_BOX, LOCK }

    interface ItemClickListener {
        fun onClickItem(position: Int)
    }

    private var itemClickListener: ItemClickListener? = null

    fun setItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    class ViewHolder(val binding: ItemAppSelectBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToParent is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemAppSelectBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val b = holder.binding
        b.imIcon.setImageDrawable(item.appinfo.loadIcon(context.packageManager))
        b.tvAppname.text = item.title
        val isLock = selectionType == SelectionType.LOCK
        b.cbSelect.visibility = if (isLock) View.GONE else View.VISIBLE
        b.swSelect.visibility = if (isLock) View.VISIBLE else View.GONE
        val control = if (isLock) b.swSelect else b.cbSelect
        // Set on every bind because rows are reused and could still show the previous item's
        // state.
        control.isChecked = item.isChecked
        // A tap on the row or the control toggles the item.
        val toggle = View.OnClickListener {
            // Read at tap time rather than taken from position, which can be out of date once rows
            // move.
            val pos = holder.bindingAdapterPosition
            item.isChecked = !item.isChecked
            // Rebinding sets the control from item.isChecked again, so a switch that flipped
            // itself on the tap ends up agreeing with the item.
            notifyItemChanged(pos)
            itemClickListener?.onClickItem(pos)
        }
        b.root.setOnClickListener(toggle)
        control.setOnClickListener(toggle)
    }
}
