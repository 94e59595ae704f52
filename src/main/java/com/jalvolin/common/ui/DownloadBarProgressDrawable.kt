/*
 * Draws a horizontal bar that fills a 0–100 share of its width in the full color over a darker
 * background, and eases between values. setFillPercentage takes the value now shown as its
 * starting point and calls start, which records the time and schedules the updater. The updater
 * runs about every 16 ms, reschedules itself until 100 ms have passed and invalidates each time,
 * and draw asks calcCurrentPercentage for the value in between. The running flag is shared:
 * scheduleSelf sets it, the updater clears it once time is up, and stop clears it and cancels the
 * pending frame.
 */
package com.jalvolin.common.ui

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
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.jalvolin.android.R
import kotlin.math.min
import kotlin.ranges.coerceIn
import timber.log.Timber

/**
 * [Drawable] that can be used as background in inline progress indicators.
 */
class DownloadBarProgressDrawable(private val context: Context) : Drawable(), Animatable {
    private var fillPercentage: Double = 0.0
    private var prevPercentage: Double = 0.0
    private var startTime: Long = 0

    private var color: Int
    private val cornerSize = 0f
    private val fillRect = RectF()
    private val fillPaint = Paint()
    private var running = false
    private val updater: Runnable = Runnable {
        // Checked before rescheduling, so the first frame after the 100 ms mark is the last one
        // and draws the final value.
        running = SystemClock.uptimeMillis() - startTime < DURATION_MS
        Timber.v("update: $running")
        if (running) {
            scheduleSelf(updater, SystemClock.uptimeMillis() + FRAME_DURATION_MS)
        }
        invalidateSelf()
    }
    private val progressPaint = Paint()
    private val progressRect = RectF()

    init {
        fillPaint.style = Paint.Style.FILL
        progressPaint.style = Paint.Style.FILL
        color = R.color.downloaded_background
        setColor(color)
    }

    private fun calcCurrentPercentage(): Double {
        if (running) {
            // Linear blend by elapsed time, capped at 1: going from 20 to 60, at 50 ms the
            // fraction is 0.5 and the bar shows 40.
            val iteratePercentage = min(1.0, (SystemClock.uptimeMillis() - startTime) / DURATION_MS.toDouble())
            return prevPercentage + (fillPercentage - prevPercentage) * iteratePercentage
        }
        return fillPercentage
    }

    fun setColor(@ColorRes colorId: Int) {
        color = ContextCompat.getColor(context, colorId)
        progressPaint.color = color
        // The background is the same color mixed 20% toward black.
        fillPaint.color = ColorUtils.blendARGB(color, Color.BLACK, 0.2f)
    }

    override fun draw(canvas: Canvas) {
        if (!bounds.isEmpty) {
            val w = bounds.width().toFloat()
            val h = bounds.height().toFloat()
            fillRect.set(0f, 0f, w, h)

            // Draw background
            canvas.drawRoundRect(fillRect, cornerSize, cornerSize, fillPaint)

            // Clamps to 0–100 and scales to pixels, so 40 on 200 px bounds gives 80 px.
            val progressWidth = w * calcCurrentPercentage().coerceIn(0.0, 100.0) / 100.0
            progressRect.set(0f, 0f, progressWidth.toFloat(), h)
            val saveCount = canvas.save()
            // The progress is the full rounded shape clipped to this width, so its outline matches
            // the background's.
            canvas.clipRect(progressRect)
            try {
                canvas.drawRoundRect(fillRect, cornerSize, cornerSize, progressPaint)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    fun setFillPercentage(fillPercentage: Double) {
        if (this.fillPercentage != fillPercentage) {
            // Starting from the value now shown lets a new target carry on smoothly in the middle
            // of an animation; zero or below is used as its own start, so the bar drops to it at
            // once.
            prevPercentage = if (fillPercentage <= 0) fillPercentage else calcCurrentPercentage()
            this.fillPercentage = fillPercentage
            start()
        }
    }

    override fun start() {
        startTime = SystemClock.uptimeMillis()
        scheduleSelf(updater, SystemClock.uptimeMillis() + FRAME_DURATION_MS)
        invalidateSelf()
    }

    override fun stop() {
        running = false
        unscheduleSelf(updater)
        invalidateSelf()
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun jumpToCurrentState() {
        super.jumpToCurrentState()
        stop()
    }

    override fun scheduleSelf(what: Runnable, `when`: Long) {
        // Every scheduled frame, the first one from start included, marks the animation as
        // running.
        running = true
        super.scheduleSelf(what, `when`)
    }

    companion object {
        // Duration of the fill animation
        private const val DURATION_MS = 100
        private const val FRAME_DURATION_MS = 16L
    }
}
