/*
 * Legend row that inflates a title label and a colour indicator and fills them from XML
 * attributes. One attribute is an optional title string, and the other is an integer that picks
 * one of four indicator backgrounds. The title can be changed later from code, while the indicator
 * is set only during inflation.
 */
package com.briletix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.briletix.common.R
import com.briletix.common.databinding.ItemMemoryInfoBinding

class MemoryInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the layout's views directly under this LinearLayout.
     */
    private val binding: ItemMemoryInfoBinding = ItemMemoryInfoBinding.inflate(LayoutInflater.from(context), this)

    init {
        attrs?.let {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.MemoryInfoView)
            typeArray.getColor(R.styleable.MemoryInfoView_groupColorFrom, 0)
            typeArray.getColor(R.styleable.MemoryInfoView_groupColorTo, 0)
            typeArray.getString(R.styleable.MemoryInfoView_groupTitle)?.let { title ->
                setMemoryTitle(title)
            }
            // A missing attribute defaults to 0, which gives the red indicator.
            val indicatorType = typeArray.getInteger(R.styleable.MemoryInfoView_indicatorType, 0)
            setIndicatorType(indicatorType)
            typeArray.recycle()
        }
    }

    fun setMemoryTitle(title: String) {
        binding.tvMemoryInfo.text = title
    }

    private fun setIndicatorType(indicatorType: Int) {
        // Values outside 0 to 3 match no branch and leave the indicator's layout-defined
        // background unchanged.
        when (indicatorType) {
            0 -> binding.ivMemoryColor.background = ContextCompat.getDrawable(context, R.drawable.item_indicator_red_background)
            1 -> binding.ivMemoryColor.background = ContextCompat.getDrawable(context, R.drawable.item_indicator_pink_background)
            2 -> binding.ivMemoryColor.background = ContextCompat.getDrawable(context, R.drawable.item_indicator_yellow_background)
            3 -> binding.ivMemoryColor.background = ContextCompat.getDrawable(context, R.drawable.item_indicator_blue_background)
        }
    }
}
