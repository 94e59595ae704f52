/*
 * Draws a download-progress overlay on a book cover. The overlay is a dark translucent band above
 * a green translucent band that rises from the bottom as fillPercentage grows. Both paints are set
 * once in init, and draw() only recomputes the two rectangles, so each frame allocates nothing.
 */
package com.jalvolin.downloadmanager.ui.downloadactivity

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import com.jalvolin.android.R

class DownloadProgressBookCoverDrawable(context: Context) : Drawable() {

    /**
     * Whole percent; callers must invalidate the drawable after changing it, since the setter does
     * not redraw.
     */
    var fillPercentage = 0

    private val darkPaint = Paint()
    private val fillPaint = Paint()
    private val invProgressRect = RectF()
    private val progressRect = RectF()

    init {
        darkPaint.style = Paint.Style.FILL
        // Alpha values are on the 0..255 scale, so both bands let the cover show through.
        darkPaint.color =
            ColorUtils.setAlphaComponent(context.getColor(R.color.dark), 124)

        fillPaint.style = Paint.Style.FILL
        fillPaint.color =
            ColorUtils.setAlphaComponent(context.getColor(R.color.jungle_green), 204)
    }

    override fun draw(canvas: Canvas) {
        // Values below 0 or at or above 100 draw nothing, so a finished download leaves the cover
        // plain.
        if (fillPercentage < 0 || fillPercentage >= 100) return

        val bounds = bounds
        if (!bounds.isEmpty) {
            // The filled part grows upwards from the bottom of the cover.
            val splitY = bounds.top + (100f - fillPercentage) * bounds.height() / 100f
            invProgressRect.set(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), splitY)
            progressRect.set(bounds.left.toFloat(), splitY, bounds.right.toFloat(), bounds.bottom.toFloat())

            canvas.drawRect(invProgressRect, darkPaint)
            canvas.drawRect(progressRect, fillPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    /**
     * Reported as translucent because both paints carry partial alpha.
     */
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
