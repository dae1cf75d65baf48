/*
 * Shows a list of ResponseLeaks records in a RecyclerView, one row per record with a logo, domain,
 * breach date and a checkbox. The caller passes in the whole list through setupData and registers
 * an ItemClickListener. Each bound row takes its checked state from ResponseLeaks.getFixedLeaks()
 * and reports the user's toggles back through that listener.
 */
package com.dornelia.sellsourcecode.supercleaner.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.briletix.common.R
import com.briletix.common.leaks.ResponseLeaks
import com.briletix.common.leaks.generateId
import com.briletix.common.widget.AppIconView

class LeaksAdapter(
    private val context: Context,
) : RecyclerView.Adapter<LeaksAdapter.ViewHolder>() {

    /**
     * Replaced as a whole by setupData and never edited in place; getItemCount and
     * onBindViewHolder both index into it.
     */
    private var arrList: List<ResponseLeaks> = listOf()
    private var clickListener: ItemClickListener? = null

    interface ItemClickListener {
        fun onCheck(data: ResponseLeaks, isChecked: Boolean)
    }

    fun setClickListener(clickListener: ItemClickListener) {
        this.clickListener = clickListener
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so the text and checked states come from the
     * new list.
     */
    fun setupData(arrList: List<ResponseLeaks>) {
        this.arrList = arrList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_leak, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(arrList[position])
    }

    override fun getItemCount(): Int {
        return arrList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: AppIconView = itemView.findViewById(R.id.icon)
        private val name: TextView = itemView.findViewById(R.id.name)
        private val date: TextView = itemView.findViewById(R.id.date)
        private val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)

        fun bindData(data: ResponseLeaks) {
            with(icon) {
                Glide.with(this@LeaksAdapter.context).load(data.logoPath).into(binding.imIcon)
            }
            name.text = data.domain
            date.text = data.breachDate
            // Rows are recycled, so the old listener is cleared first. Otherwise, setting
            // isChecked would fire onCheck for the record this view showed before.
            checkbox.setOnCheckedChangeListener(null)
            // The box is checked when the id from generateId is in the collection that
            // getFixedLeaks returns, not by the view's last state.
            checkbox.isChecked = ResponseLeaks.getFixedLeaks().contains(data.generateId())
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                clickListener?.onCheck(data, isChecked)
            }
        }
    }
}
