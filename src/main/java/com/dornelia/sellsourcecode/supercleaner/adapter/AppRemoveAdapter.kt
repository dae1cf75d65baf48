/*
 * RecyclerView adapter that lists apps flagged by a scan, with one row per TaskInfo. Each row
 * shows the app icon, its name and its dangerous permissions. The row is styled green or red
 * depending on whether a virus name is set. A tap on a row is forwarded with its TaskInfo to the
 * listener registered through setItemClickListener.
 */
package com.dornelia.sellsourcecode.supercleaner.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.briletix.common.R
import com.briletix.common.model.TaskInfo
import com.briletix.common.widget.AppIconView
import java.util.ArrayList

class AppRemoveAdapter(private val mContext: Context) :
    RecyclerView.Adapter<AppRemoveAdapter.ViewHolder>() {
    private val packageManager: PackageManager = mContext.packageManager
    /**
     * Empty until setupData is called, so the list shows no rows before then.
     */
    private var arrList: List<TaskInfo> = ArrayList()
    private var mItemClickListener: ItemClickListener? = null

    interface ItemClickListener {
        fun OnClickItem(task: TaskInfo)
    }

    fun setItemClickListener(mItemClickListener: ItemClickListener) {
        this.mItemClickListener = mItemClickListener
    }

    fun setupData(arrList: List<TaskInfo>) {
        // The caller's list is kept by reference and the whole list is redrawn. If the caller
        // changes that list later, it must call setupData again.
        this.arrList = arrList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_app_remove, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(arrList[position])
    }

    override fun getItemCount(): Int {
        return arrList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var imApp: AppIconView
        private var tvAppName: TextView
        private var tvPermissions: TextView
        private var removeButton: ImageView
        fun bindData(taskInfo: TaskInfo) {
            // A null or empty title is shown as blank text, so a recycled row does not keep the
            // previous app's name.
            if (!TextUtils.isEmpty(taskInfo.title)) {
                tvAppName.text = taskInfo.title
            } else {
                tvAppName.text = ""
            }
            val colorWhite = ContextCompat.getColor(mContext, R.color.white)
            val colorRed = ContextCompat.getColor(mContext, R.color.color_red)
            val colorGreen = ContextCompat.getColor(mContext, R.color.light_green)
            // Apps without a detected virus are shown in green, infected ones in red.
            if (TextUtils.isEmpty(taskInfo.virusName)) {
                imApp.setVirus(false)
                removeButton.setBackgroundResource(R.drawable.app_remove_background_green)
                tvAppName.setTextColor(colorWhite)
                removeButton.setColorFilter(colorGreen, PorterDuff.Mode.SRC_IN)
                // Each entry's title is a string resource id, and the resolved names are joined
                // with ", ". An empty permission list leaves the text blank in this branch.
                tvPermissions.text =
                    taskInfo.lstPermissonDangerous.joinToString(separator = ", ") {
                        mContext.getString(it.title)
                    }
            } else {
                imApp.setVirus(true)
                removeButton.setBackgroundResource(R.drawable.app_remove_background_red)
                tvAppName.setTextColor(colorRed)
                removeButton.setColorFilter(colorRed, PorterDuff.Mode.SRC_IN)

                // For an infected app with no dangerous permissions, a generic virus label is
                // shown in place of the empty joined string.
                tvPermissions.text = if (taskInfo.lstPermissonDangerous.isEmpty()) {
                    itemView.context.getString(R.string.virus_application)
                } else {
                    taskInfo.lstPermissonDangerous.joinToString(separator = ", ") {
                        mContext.getString(it.title)
                    }
                }
            }
            // The icon comes from the app's ApplicationInfo through the adapter's PackageManager,
            // and is loaded again every time the row is bound.
            val drawable = taskInfo.appinfo.loadIcon(packageManager)
            imApp.setImageDrawable(drawable)
            // The click listener is replaced on every bind, so a recycled row always reports the
            // item it currently shows.
            itemView.setOnClickListener { mItemClickListener?.OnClickItem(taskInfo) }
        }

        init {
            imApp = itemView.findViewById(R.id.im_icon)
            tvAppName = itemView.findViewById(R.id.tv_appname)
            tvPermissions = itemView.findViewById(R.id.tv_permissions)
            removeButton = itemView.findViewById(R.id.icon_remove)
        }
    }
}
