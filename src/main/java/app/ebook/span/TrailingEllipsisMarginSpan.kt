/*
 * Adds no leading margin. When the line being drawn is the layout's last and has ellipsized
 * characters, it shifts the canvas horizontally by the sum of a_2.A and a_2.B for that line.
 */
package app.ebook.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import app.ui.a_2

class TrailingEllipsisMarginSpan : LeadingMarginSpan {
    override fun getLeadingMargin(first: Boolean): Int = 0

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        // With no layout or no paint, nothing is done.
        val spanning = layout ?: return
        if (paint == null) {
            return
        }
        val line = spanning.getLineForOffset(start)
        val isLastLine = line == spanning.lineCount - 1

        // Lines before the last, and a last line with an ellipsis count of zero, leave the canvas
        // untouched.
        if (!isLastLine || spanning.getEllipsisCount(line) <= 0) {
            return
        }

        val left = a_2.A(spanning, line, paint)
        val right = a_2.B(spanning, line, paint)
        val offset = left + right
        // A zero sum skips the translate call.
        if (offset != 0f) {
            canvas!!.translate(offset, 0f)
        }
    }
}
