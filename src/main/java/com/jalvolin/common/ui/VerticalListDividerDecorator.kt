/*
 * Draws a line under each visible row of a RecyclerView except the last, inset on both sides by
 * the given padding.
 */
package com.jalvolin.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class VerticalListDividerDecorator(context: Context, color: Int, private val height: Float, private val horizontalPadding: Float) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        style = Paint.Style.FILL
        this.color = ContextCompat.getColor(context, color)
    }
    private val rect = Rect()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (null == parent.layoutManager) return
        // When the list clips to its padding, the lines are limited to the padded area; otherwise
        // they span the full width.
        val (start, end) = if (parent.clipToPadding) {
            (parent.paddingLeft).to(parent.width - parent.paddingRight).apply {
                canvas.clipRect(first, parent.paddingTop, second, parent.height - parent.paddingBottom)
            }
        } else {
            0 to parent.width
        }
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, rect)
            // The line is height pixels tall and ends at the row's decorated bottom edge, and it
            // adds translationY so it moves with animated rows.
            val y = rect.bottom + child.translationY
            canvas.drawRect(start + horizontalPadding, y - height, end - horizontalPadding, y, paint)
        }
    }
}
