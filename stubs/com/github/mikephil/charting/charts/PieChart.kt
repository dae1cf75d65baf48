// Stand-in for MPAndroidChart's PieChart: draws the slices in their colours, the hole and the centre text.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.data.PieData

class PieChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var data: PieData? = null
    var centerText: CharSequence? = null
    var holeRadius = 50f
    /**
     * The transparent circle is never drawn in this stub, so its radius, colour and alpha do
     * nothing, unlike MPAndroidChart.
     */
    var transparentCircleRadius = 55f
    var description: Any? = null
    private var holeColor = Color.WHITE
    private var drawHole = true
    private var drawCenterText = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    fun setUsePercentValues(enabled: Boolean) {}
    fun setCenterTextColor(color: Int) { textPaint.color = color }
    fun setTransparentCircleColor(color: Int) {}
    fun setTransparentCircleAlpha(alpha: Int) {}
    fun setDrawHoleEnabled(enabled: Boolean) { drawHole = enabled }
    fun setHoleColor(color: Int) { holeColor = color }
    fun setDrawCenterText(enabled: Boolean) { drawCenterText = enabled }
    fun setDrawEntryLabels(enabled: Boolean) {}
    fun setDrawMarkers(enabled: Boolean) {}
    fun setDrawSlicesUnderHole(enabled: Boolean) {}
    fun setDrawRoundedSlices(enabled: Boolean) {}
    fun highlightValues(highlights: Array<Any>?) {}

    override fun onDraw(canvas: Canvas) {
        // With no data nothing is drawn, unlike MPAndroidChart, which shows its no-data text.
        val set = data?.dataSet ?: return
        val cx = width / 2f
        val cy = height / 2f
        val r = minOf(cx, cy)
        val total = set.entries.sumOf { it.value.toDouble() }.toFloat()
        if (total > 0) {
            val oval = RectF(cx - r, cy - r, cx + r, cy + r)
            var start = 270f
            set.entries.forEachIndexed { i, e ->
                val sweep = 360f * e.value / total
                paint.color = set.colors.getOrElse(i) { Color.GRAY }
                canvas.drawArc(oval, start, sweep, true, paint)
                start += sweep
            }
        }
        if (drawHole) {
            paint.color = holeColor
            canvas.drawCircle(cx, cy, r * holeRadius / 100, paint)
        }
        val lines = centerText?.lines() ?: return
        if (!drawCenterText) return
        textPaint.textSize = r / 5
        lines.forEachIndexed { i, s ->
            canvas.drawText(s, cx, cy + (i - (lines.size - 1) / 2f) * textPaint.textSize + textPaint.textSize / 3, textPaint)
        }
    }
}
