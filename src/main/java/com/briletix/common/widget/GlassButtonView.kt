/*
 * Compound view that inflates its own layout into itself and exposes the inner label's text as a
 * string property that can be read and written from code.
 */
package com.briletix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.briletix.common.databinding.ViewGlassButtonBinding

class GlassButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewGlassButtonBinding = ViewGlassButtonBinding.inflate(LayoutInflater.from(context), this, true)

    var text: String
        get() = binding.text.text.toString()
        /**
         * The setter delegates to setText; the JVM name keeps it from clashing with the explicit
         * setText(String) method.
         */
        @JvmName("setTextProperty") set(value) = setText(value)

    fun setText(text: String) {
        binding.text.text = text
    }
}
