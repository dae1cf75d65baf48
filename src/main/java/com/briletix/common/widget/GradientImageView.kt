/*
 * Image view that reads two colours when inflated from XML and paints them as a rounded
 * top-to-bottom gradient background. addGradient can also be called from code with any colour
 * array.
 */
package com.briletix.common.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.briletix.common.R

class GradientImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        attrs?.let {
            // Both slots default to 0 when an attribute is absent, so inflating from XML always
            // sets a gradient background.
            val colors = intArrayOf(0, 0)
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.GradientImageView)
            colors[0] = typeArray.getColor(R.styleable.GradientImageView_imageColorFrom, 0)
            colors[1] = typeArray.getColor(R.styleable.GradientImageView_imageColorTo, 0)
            addGradient(colors)
            typeArray.recycle()
        }
    }

    fun addGradient(colors: IntArray) {
        if (colors.isNotEmpty()) {
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, colors
            ).also {
                // The radius is in pixels. For views up to 360 pixels on the short side, 180
                // rounds the ends fully into a pill or circle.
                it.cornerRadius = 180f
                background = it
            }
        }
    }
}
