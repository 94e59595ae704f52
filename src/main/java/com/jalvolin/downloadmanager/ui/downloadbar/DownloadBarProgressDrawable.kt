/*
 * Paints a download bar's fill and animates it linearly over 100 ms from prevPercentage to
 * fillPercentage. Callers set both values and then call start, which records the start time and
 * schedules the updater. The updater reschedules itself every 16 ms until that window closes,
 * invalidating each time so draw recomputes the fill. The running flag is shared by the updater,
 * scheduleSelf and the interpolation, and stop clears it so the bar jumps to fillPercentage.
 */
package com.jalvolin.downloadmanager.ui.downloadbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.jalvolin.android.R
import kotlin.math.min
import timber.log.Timber

/**
 * Drawable for the download bar. Fills the background color and draws a darker rectangle
 * from the left edge covering the current progress percentage, animating between values.
 */
class DownloadBarProgressDrawable(context: Context) : Drawable(), Animatable {

    /**
     * Target on a 0 to 100 scale; draw clamps values outside that range.
     */
    var fillPercentage = 0.0
    /**
     * Animation start value, which the caller must set before start.
     */
    var prevPercentage = 0.0
    private var startTime = 0L
    private var running = false

    private val bgColor = ContextCompat.getColor(context, R.color.tertiary_dark)
    private val darkPaint = Paint().apply {
        style = Paint.Style.FILL
        color = ColorUtils.blendARGB(bgColor, Color.BLACK, 0.2f)
    }

    private val progressRect = RectF()

    // Keeps redrawing roughly every frame until the 100 ms animation has elapsed
    private val updater: Runnable = Runnable {
        running = SystemClock.uptimeMillis() - startTime < 100L
        Timber.v("update: $running")
        if (running) {
            scheduleSelf(updater, SystemClock.uptimeMillis() + 16L)
        }
        // Invalidating once more after running turns false lets draw settle exactly on
        // fillPercentage.
        invalidateSelf()
    }

    private fun calcCurrentPercentage(): Double {
        return if (running) {
            val time = SystemClock.uptimeMillis() - startTime
            // Example: 50 ms into a move from 20 to 60 gives progress 0.5 and a fill of 40.
            val animationProgress = min(1.0, time.toDouble() / 100L)
            prevPercentage + animationProgress * (fillPercentage - prevPercentage)
        } else {
            fillPercentage
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.drawColor(bgColor)
        if (!bounds.isEmpty) {
            val width = bounds.width().toFloat()
            val height = bounds.height().toFloat()
            val percentage = calcCurrentPercentage().coerceIn(0.0, 100.0)
            // Width scales with the percentage, e.g. 40 percent of 300 px fills 120 px.
            progressRect.set(0f, 0f, (width.toDouble() * percentage / 100.0).toFloat(), height)
            canvas.drawRect(progressRect, darkPaint)
        }
    }

    override fun isRunning(): Boolean = running

    override fun jumpToCurrentState() {
        super.jumpToCurrentState()
        stop()
    }

    override fun scheduleSelf(what: Runnable, time: Long) {
        // Any scheduling, including the updater's own, marks the animation running.
        running = true
        super.scheduleSelf(what, time)
    }

    override fun start() {
        startTime = SystemClock.uptimeMillis()
        scheduleSelf(updater, SystemClock.uptimeMillis() + 16L)
        invalidateSelf()
    }

    override fun stop() {
        running = false
        unscheduleSelf(updater)
        invalidateSelf()
    }

    /**
     * Reported opaque because draw starts by filling the canvas with bgColor.
     */
    override fun getOpacity(): Int = PixelFormat.OPAQUE

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

}
