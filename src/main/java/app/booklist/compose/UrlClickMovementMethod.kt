/*
 * Replaces link handling in a TextView. When a finger lifts, it maps the touch point to a
 * character offset and hands the URL of the first URLSpan there to onUrlClick. Every other touch
 * action goes to LinkMovementMethod.
 */
package app.booklist.compose

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Custom LinkMovementMethod that intercepts URL clicks
 */
class UrlClickMovementMethod(private val onUrlClick: (String) -> Unit) : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        
        if (action == MotionEvent.ACTION_UP) {
            // Converts screen coordinates to layout coordinates by removing total padding and
            // adding scroll. For example, a touch at x = 50 with padding 16 and scrollX 0 gives
            // 34.
            val x = event.x + widget.scrollX - widget.totalPaddingLeft
            var y = event.y.toInt()

            y -= widget.totalPaddingTop

            y += widget.scrollY

            val layout = widget.layout
            // The line is found from the vertical position first, because getOffsetForHorizontal
            // needs a line to map x to a character offset.
            val line = layout.getLineForVertical(y)
            val offset = layout.getOffsetForHorizontal(line, x)

            // Find URL spans at this offset
            val links = buffer.getSpans(offset, offset, URLSpan::class.java)
            
            if (links.isNotEmpty()) {
                onUrlClick(links[0].url)
            }
            // Every ACTION_UP is consumed, even with no link under the touch, so super is not
            // called and the default handling of the span never runs.
            return true
        }
        
        return super.onTouchEvent(widget, buffer, event)
    }
}
