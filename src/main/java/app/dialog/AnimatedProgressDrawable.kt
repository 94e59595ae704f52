/*
 * Draws a horizontal progress bar on a 0–100 scale: a darkened background fills the bounds, and
 * the progress colour fills a left-hand share of it. While running, the shown value moves linearly
 * from startProgress to targetProgress over 100 ms, measured from start(). start() stamps the time
 * and schedules frameCallback, and scheduling through scheduleSelf sets running. stop() and
 * jumpToCurrentState() clear running, after which the target is drawn directly.
 */
package app.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.core.graphics.ColorUtils
import app.media.session.ScheduledRunnable
import app.ui.color.ColorResolver
import app.ui.support2.UiHelpers

class AnimatedProgressDrawable(context: Context) : Drawable(), Animatable {
    private val backgroundPaint: Paint
    private val backgroundRect: RectF
    private val context: Context
    private val frameCallback: ScheduledRunnable
    private var progressPaint: Paint
    private val progressRect: RectF
    /**
     * With a zero radius the round-rect calls draw square corners.
     */
    private val cornerRadius = 0f
    private var running = false
    private var startProgress = 0.0
    private var startTime: Long = 0
    private var targetProgress = 0.0

    init {
        this.progressPaint = Paint()
        this.progressRect = RectF()
        this.backgroundPaint = Paint()
        this.backgroundRect = RectF()
        this.frameCallback = ScheduledRunnable(this, 13)
        this.context = context
        ColorResolver.resolve(context, 2131099861)
        val style = Paint.Style.FILL
        this.backgroundPaint.setStyle(style)
        this.progressPaint.setStyle(style)
        this.progressPaint.setColor(ColorResolver.resolve(context, 2131099861))
        // The background is the progress colour blended 20% toward black, so the unfilled part is
        // darker.
        this.backgroundPaint.setColor(
            ColorUtils.blendARGB(ColorResolver.resolve(context, 2131099861), Color.BLACK, 0.2f)
        )
    }

    /**
     * The fraction is elapsed milliseconds over 100, capped at 1. For example, with start 20,
     * target 60 and 50 ms elapsed, it gives 20 + 40 × 0.5 = 40, and from 100 ms on it stays at 60.
     */
    val currentProgress: Double
        get() {
            if (!this.running) {
                return this.targetProgress
            }
            val min =
                Math.min(
                    1.0,
                    (SystemClock.uptimeMillis() - this.startTime).toDouble() / 100.0.toLong().toDouble()
                )
            return ((this.targetProgress - this.startProgress) * min) + this.startProgress
        }

    override fun draw(canvas: Canvas) {
        if (this.bounds.isEmpty) {
            return
        }
        val width = this.bounds.width().toFloat()
        val height = this.bounds.height().toFloat()
        this.backgroundRect.set(0.0f, 0.0f, width, height)
        val f = this.cornerRadius
        canvas.drawRoundRect(this.backgroundRect, f, f, this.backgroundPaint)
        // Out-of-range values are clamped, so the fill runs from zero to the full width; a 200 px
        // bar at progress 40 fills 80 px.
        var coerceDoubleInRange = UiHelpers.coerceDoubleInRange(currentProgress, 0.0, 100.0)
        this.progressRect.set(
            0.0f,
            0.0f,
            ((width * coerceDoubleInRange) / 100.0).toFloat(),
            height
        )
        // The whole background shape is redrawn in the progress colour under a clip, so the fill
        // keeps the bar's outer shape. Restoring in finally keeps the clip from leaking into later
        // drawing on the canvas.
        val saveCount = canvas.save()
        canvas.clipRect(this.progressRect)
        try {
            val f2 = this.cornerRadius
            canvas.drawRoundRect(this.backgroundRect, f2, f2, this.progressPaint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun getOpacity(): Int {
        return -1
    }

    override fun isRunning(): Boolean {
        return this.running
    }

    override fun jumpToCurrentState() {
        super.jumpToCurrentState()
        stop()
    }

    /**
     * Any scheduling marks the animation as running, so running stays true from start() until
     * stop().
     */
    override fun scheduleSelf(what: Runnable, `when`: Long) {
        this.running = true
        super.scheduleSelf(what, `when`)
    }

    override fun setAlpha(i: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun start() {
        this.startTime = SystemClock.uptimeMillis()
        scheduleSelf(this.frameCallback, SystemClock.uptimeMillis() + 16)
        invalidateSelf()
    }

    override fun stop() {
        this.running = false
        unscheduleSelf(this.frameCallback)
        invalidateSelf()
    }
}
