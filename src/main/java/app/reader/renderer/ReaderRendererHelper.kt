package app.reader.renderer

import com.telnetro.readingsystem.base.ReaderView
import com.telnetro.readingsystem.base.Renderer
import com.telnetro.readingsystem.renderer.SinglePageSwipeRendererOptions
import com.telnetro.readingsystem.renderer.SpreadSwipeRendererOptions

/**
 * Only spread and single-page swipe renderers get the new background colour (its callers pass the
 * reader's background); any other renderer kind in the list keeps its options unchanged.
 */
fun updateSwipeRendererOptions(primaryTtsHighlightView: ReaderView, value: String) {
    primaryTtsHighlightView.apply {
        for (renderer in primaryTtsHighlightView.renderers) {
            when (renderer) {
                is Renderer.SpreadSwipe -> {
                    renderer.options = renderer.options.copy(backgroundColor = value)
                }

                is Renderer.SinglePageSwipe -> {
                    renderer.options = renderer.options.copy(backgroundColor = value)
                }

            }
        }
    }
}
