package com.jalvolin.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.jalvolin.common.R

/**
 * Half-circle gauge: a grey track with a coloured arc over the filled share of it. The consumption
 * screen sets gaugeArcProportion.
 */
class GaugeArcView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs) {
    /** The filled share of the arc, 0..1. */
    var gaugeArcProportion: Float = 0f

    private val strokeWidth = 12 * resources.displayMetrics.density
    private val trackPaint = arcPaint(Color.LTGRAY)
    private val arcPaint = arcPaint(ContextCompat.getColor(context, R.color.primary))
    private val bounds = RectF()

    private fun arcPaint(color: Int) =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@GaugeArcView.strokeWidth
            this.color = color
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The half circle fits the width and sits on the bottom edge of the view.
        val inset = strokeWidth / 2
        val radius = minOf(width / 2f, height.toFloat()) - inset
        val centerX = width / 2f
        val centerY = height - inset
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        canvas.drawArc(bounds, 180f, 180f, false, trackPaint)
        val sweep = 180f * gaugeArcProportion.coerceIn(0f, 1f)
        if (sweep > 0f) canvas.drawArc(bounds, 180f, sweep, false, arcPaint)
    }
}
