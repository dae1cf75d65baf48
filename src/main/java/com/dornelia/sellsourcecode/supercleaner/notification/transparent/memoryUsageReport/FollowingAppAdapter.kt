/*
 * A RecyclerView ListAdapter that shows each FollowingAppModel's name and icon. submitList works
 * out the differences off the main thread: rows with the same id count as one item, and a row is
 * rebound only when its old and new models differ by equals.
 */
package com.dornelia.sellsourcecode.supercleaner.notification.transparent.memoryUsageReport

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.briletix.common.databinding.AdapterFollowingAppJunkBinding

/**
 * Rows of app name and icon; rows are matched by id (the package name).
 */
class FollowingAppAdapter : ListAdapter<FollowingAppModel, FollowingAppAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: AdapterFollowingAppJunkBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        AdapterFollowingAppJunkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = getItem(position)
        holder.binding.appName.text = model.appName
        holder.binding.icon.setImageDrawable(model.appIcon)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<FollowingAppModel>() {
            // Identity is the id alone, so a model with the same id but a new name moves as the
            // same row.
            override fun areItemsTheSame(oldItem: FollowingAppModel, newItem: FollowingAppModel) =
                oldItem.id == newItem.id

            // Uses equals; when this returns true, the row keeps its old binding.
            override fun areContentsTheSame(oldItem: FollowingAppModel, newItem: FollowingAppModel) =
                oldItem == newItem
        }
    }
}
