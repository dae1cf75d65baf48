/*
 * RecyclerView adapter for the row of function tiles, with one tile per entry in the given array.
 * Each tile is styled red with an attention message when that function has pending issues.
 * Otherwise it is styled green with the function's normal description. Security, antihack, battery
 * and phone boost check BaseActivity's issue flags. Memory, block apps and game booster are always
 * drawn green. Taps are forwarded as the selected function to the listener set through
 * setOnClickListener.
 */
package com.dornelia.sellsourcecode.supercleaner.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.briletix.common.Config
import com.briletix.common.Config.FUNCTION
import com.briletix.common.R
import com.briletix.common.base.BaseActivity
import com.briletix.common.util.PreferencesHelper

class FunctionAdapter(
    private val lstFunction: Array<Config.FUNCTION>,
    private val pulseFirst: Boolean
) :
    RecyclerView.Adapter<FunctionAdapter.ViewHolder>() {
    /**
     * Nullable, and read at tap time, so tiles clicked before a listener is set do nothing.
     */
    private var listener: OnItemClickListener? = null
    fun setOnClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_function_horizontal,
            parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(lstFunction[position], position)
    }

    override fun getItemCount(): Int {
        return lstFunction.size
    }

    interface OnItemClickListener {
        fun onSelect(function: Config.FUNCTION)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var descriptionTextView: TextView
        var container: View
        var icon: ImageView
        var titleTextView: TextView
        fun bindData(function: FUNCTION, position: Int) {
            val resourceID: Int
            // Block apps shows an unlocked icon while no PIN code is stored, and a locked icon
            // once one exists. Every other function uses its own icon.
            resourceID = when (function) {
                FUNCTION.BLOCK_APPS -> {
                    if (PreferencesHelper.getPinCode().isNullOrEmpty())
                        R.drawable.ic_lock_unclocked
                    else R.drawable.ic_lock
                }
                else -> {
                    function.icon
                }
            }
            // Looked up on every bind but only displayed in the green state, since the red state
            // shows the attention message instead.
            val originDes =
                BaseActivity.getFunctionDescription(itemView.context, function)
            var needShowRedView = false
            // The issue flags are read at bind time, so a tile only changes colour when it is
            // bound again, for example after notifyDataSetChanged.
            when (function) {
                FUNCTION.MEMORY -> {}
                FUNCTION.BLOCK_APPS -> {}
                FUNCTION.SECURITY -> {
                    needShowRedView = BaseActivity.hasSecurityIssues()
                }
                FUNCTION.ANTIHACK -> {
                    needShowRedView = BaseActivity.hasAntihackIssues()
                }
                FUNCTION.BATTERY -> {
                    needShowRedView = BaseActivity.hasBatteryIssues()
                }
                FUNCTION.PHONE_BOOST -> {
                    needShowRedView = BaseActivity.hasPhoneBoostIssues()
                }
                FUNCTION.GAME_BOOSTER -> {}
            }
            icon.setImageResource(resourceID)
            // Both branches set the container background, both text colours, the icon background
            // and tint, and the description. This keeps a recycled holder from showing the
            // previous function's state.
            if (needShowRedView) {
                container.setBackgroundResource(R.drawable.home_section_background_red)
                descriptionTextView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.white
                    )
                )
                titleTextView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_red
                    )
                )
                icon.setBackgroundResource(R.drawable.app_remove_background_red)
                icon.setColorFilter(ContextCompat.getColor(itemView.context, R.color.color_red))
                descriptionTextView.text = itemView.context.getString(R.string.nedd_your_attention)
            } else {
                container.setBackgroundResource(R.drawable.home_section_background_green)
                descriptionTextView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.white_60
                    )
                )
                titleTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                icon.setBackgroundResource(R.drawable.app_remove_background_green)
                icon.setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.light_green
                    )
                )
                descriptionTextView.text = originDes
            }
            titleTextView.text = itemView.context.getString(function.title)
            itemView.setOnClickListener {
                listener?.onSelect(function)
            }
            // Only the first tile pulses, and only when the adapter was built with pulseFirst and
            // that tile is in the red state. For example, with pulseFirst true and security issues
            // present, a security tile at position 0 pulses, while the same tile at position 1
            // does not.
            if (pulseFirst && position == 0 && needShowRedView) {
                val pulse = AnimationUtils.loadAnimation(itemView.context, R.anim.pulse)
                itemView.startAnimation(pulse)
            }
        }

        init {
            container = itemView.findViewById(R.id.container)
            descriptionTextView = itemView.findViewById(R.id.tv_description)
            titleTextView = itemView.findViewById(R.id.tv_title)
            icon = itemView.findViewById(R.id.im_icon)
        }
    }

}
