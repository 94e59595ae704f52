/*
 * Intercepts finger-up touches on a TextView and passes the url of the first URLSpan at that spot
 * to the subclass's onLinkClick.
 */
package com.jalvolin.common.util

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

abstract class TextViewLinkHandler : LinkMovementMethod() {
    override fun onTouchEvent(
        widget: TextView,
        buffy: Spannable,
        event: MotionEvent,
    ): Boolean {
        if (event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(widget, buffy, event)

        var x = event.x
        val y = event.y.toInt()
        x += widget.scrollX
        val testY = y + widget.scrollY
        x -= widget.totalPaddingLeft
        val testX = x
        // The touch point is shifted by scroll and padding into layout coordinates, then mapped to
        // a line and a character offset.
        val line = widget.layout.getLineForVertical(testY - widget.totalPaddingTop)
        val off = widget.layout.getOffsetForHorizontal(line, testX)
        val link = buffy.getSpans(off, off, URLSpan::class.java)
        if (link.isNotEmpty()) {
            val url = link[0].url
            onLinkClick(url)
        }
        // Every ACTION_UP is consumed, even when no link is under it.
        return true
    }

    abstract fun onLinkClick(url: String?)
}
