/*
 * A ReplacementSpan that takes zero width and draws nothing. getSize copies the paint's font
 * metrics into fm, clamping the ascent to the span's zero height, and records that layout has
 * happened.
 */
package app.ebook.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.text.style.ReplacementSpan
import kotlin.math.ceil

class PlaceholderSpan : ReplacementSpan() {
    /**
     * Set only by getSize; getFontMetrics before the first getSize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fontMetrics: FontMetricsInt
    private var height = 0
    private var width = 0
    /**
     * Set at the start of getSize; until then getHeight and getWidth throw IllegalStateException.
     */
    private var laidOut = false

    fun getHeight(): Int {
        check(laidOut) { "PlaceholderSpan is not laid out yet." }
        return height
    }

    fun getWidth(): Int {
        check(laidOut) { "PlaceholderSpan is not laid out yet." }
        return width
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: FontMetricsInt?,
    ): Int {
        laidOut = true
        val fontSize = paint.textSize
        fontMetrics = paint.fontMetricsInt

        // For example, ascent -12 and descent 4 pass; equal values throw IllegalArgumentException.
        require(fontMetrics.descent > fontMetrics.ascent) {
            "Invalid fontMetrics: line height can not be negative."
        }

        // ceil(0f) is 0, so both dimensions are always 0.
        width = ceil(0f).toInt()
        height = ceil(0f).toInt()

        // fm is null when the caller only needs the width.
        if (fm != null) {
            fm.ascent = fontMetrics.ascent
            fm.descent = fontMetrics.descent
            fm.leading = fontMetrics.leading

            // With a height of 0 this only lifts a positive ascent to 0; a usual negative ascent
            // such as -12 is kept.
            if (fm.ascent > -getHeight()) {
                fm.ascent = -getHeight()
            }

            // top and bottom are widened so they still enclose the possibly clamped ascent and the
            // descent.
            fm.top = fontMetrics.top.coerceAtMost(fm.ascent)
            fm.bottom = fontMetrics.bottom.coerceAtLeast(fm.descent)
        }

        return getWidth()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
    }

    /**
     * Returns the metrics from the latest getSize call.
     */
    fun getFontMetrics(): FontMetricsInt {
        return fontMetrics
    }
}
