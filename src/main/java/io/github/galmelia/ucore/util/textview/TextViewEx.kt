package io.github.galmelia.ucore.util.textview

import android.graphics.LinearGradient
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.graphics.Shader
import android.text.Html
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.annotation.StringRes
import kotlin.math.cos
import kotlin.math.sin

fun TextView.setStrikeTru(strikeTru: Boolean) {
    paintFlags = if (strikeTru) {
        paintFlags or STRIKE_THRU_TEXT_FLAG
    } else {
        // Clears only the strike-through bit and keeps every other paint flag.
        paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
    }
}

fun TextView.setHtmlText(@StringRes textRes: Int) {
    val string = context.getString(textRes)
    setHtmlText(string)
}

/**
 * Sets html string parsed to spanned
 * @param text formatted string should be passed. It is completely insecure to set local db data here.
 */
fun TextView.setHtmlText(text: String) {
    // Compact mode separates block elements with a single line break instead of a blank line.
    setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT))
}

/**
 * Sets the string resource to text view. If the string is empty, the view hides.
 */
fun TextView.setTextOrHide(textRes: Int) {
    setTextOrHide(context.getString(textRes))
}

/**
 * Sets text to text view. If text is not exists than view hides.
 */
fun TextView.setTextOrHide(text: String?) {
    setText(text)
    // Text is set even when null or empty, so no stale text shows if the view is made visible
    // later.
    visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
}

fun TextView.setGradient(startColor: Int, centerColor: Int, endColor: Int, angle: Float) {
    // Deferred until after layout; before it width and height are 0 and every point would collapse
    // to the origin.
    post {
        val width = width.toFloat()
        val height = height.toFloat()
        val radians = Math.toRadians(angle.toDouble())

        // Opposite points on the ellipse inscribed in the view: angle 0 on a 200x100 view gives
        // start (200,50) and end (0,50), running right to left.
        val x0 = width / 2 + width / 2 * cos(radians)
        val y0 = height / 2 + height / 2 * sin(radians)

        val x1 = width / 2 - width / 2 * cos(radians)
        val y1 = height / 2 - height / 2 * sin(radians)

        // Null positions spread the three colours evenly; CLAMP repeats the edge colours outside
        // the line.
        val shader = LinearGradient(
            x0.toFloat(),
            y0.toFloat(),
            x1.toFloat(),
            y1.toFloat(),
            intArrayOf(startColor, centerColor, endColor),
            null,
            Shader.TileMode.CLAMP
        )

        // Coordinates come from the size at post time, so a later resize keeps the old gradient.
        paint.shader = shader
        invalidate()
    }
}
