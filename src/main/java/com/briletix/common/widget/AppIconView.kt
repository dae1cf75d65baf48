/*
 * A small compound view that shows an app icon inside a framed background; the icon setters
 * forward to the inner image view, and setVirus swaps the frame background between a green and a
 * red drawable.
 */
package com.briletix.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.briletix.common.R
import com.briletix.common.databinding.ViewAppIconBinding

class AppIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: ViewAppIconBinding =
        ViewAppIconBinding.inflate(LayoutInflater.from(context), this, true)

    fun setImageDrawable(drawable: Drawable?) {
        binding.imIcon.setImageDrawable(drawable)
    }

    fun setImageResource(res: Int) {
        binding.imIcon.setImageResource(res)
    }

    fun setVirus(isRed: Boolean) {
        // isRed true picks the red background, and false picks the green one.
        binding.appIconFrame.setBackgroundResource(if (!isRed) R.drawable.app_checkbox_background_green else R.drawable.app_checkbox_background_red)
    }
}
