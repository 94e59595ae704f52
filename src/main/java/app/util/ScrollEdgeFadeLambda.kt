/*
 * One function object serves two roles, chosen by kind. Kind 0 is a draw-with-content block that
 * masks scrolled content with gradient fades at both edges. Any other kind is an offset block for
 * a bottom sheet. The receiver and drawer are untyped and cast per kind, so a wrong pairing fails
 * with ClassCastException when invoked. edgeSize serves as the fade width in dp for drawing and as
 * the sheet's fallback offset in pixels.
 */
package app.util

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import app.bottomsheet.FullScreenMenuDrawer
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Kind 0 fades the horizontal edges of scrolled content; any other kind
 * computes the vertical offset of a bottom sheet.
 */
class ScrollEdgeFadeLambda(
  private val edgeSize: Float,
  private val kind: Int,
  private val drawer: Any,
) : Function1<Any, Any> {

  override fun invoke(receiver: Any): Any {
    when (kind) {
      0 -> {
        val drawScope = receiver as ContentDrawScope
        val scrollState = drawer as ScrollState
        // Content is drawn first. Each DstIn rect then keeps content where its gradient is Black
        // and erases it where it is Transparent.
        drawScope.drawContent()

        val startColors = listOf(Color.Transparent, Color.Black)
        val scrollValue = scrollState.value.toFloat()
        // The fade width is capped by how far the content has scrolled. For example, 16 dp at
        // density 2 is 32 px; with scroll 10 the fade is 10 px, and at scroll 0 it is 0.
        val startFade = min(with(drawScope) { Dp(edgeSize).toPx() }, scrollValue)
        drawScope.drawRect(
            brush = Brush.horizontalGradient(startColors, scrollValue, scrollValue + startFade),
            topLeft = Offset(scrollValue, 0f),
            size = Size(startFade, drawScope.size.height),
            blendMode = BlendMode.DstIn,
        )

        val endColors = listOf(Color.Black, Color.Transparent)
        // Example: width 1200, maxValue 400 and value 100 give endX 900.
        val endX = drawScope.size.width - scrollState.maxValue + scrollState.value
        // This shrinks to 0 as the scroll reaches maxValue, for example 16 dp capped at 300 px of
        // remaining scroll.
        val endFade = min(
            with(drawScope) { Dp(edgeSize).toPx() },
            scrollState.maxValue.toFloat() - scrollState.value
        )
        // At the end of the scroll no end fade is drawn.
        if (endFade != 0.0f) {
          val startX = endX - endFade
          drawScope.drawRect(
              brush = Brush.horizontalGradient(endColors, startX, endX),
              topLeft = Offset(startX, 0f),
              size = Size(endFade, drawScope.size.height),
              blendMode = BlendMode.DstIn,
          )
        }

        return Unit
      }
      else -> {
        receiver as Density
        val bottomSheetState = drawer as FullScreenMenuDrawer
        val draggableState = bottomSheetState.anchoredDraggableState
        return IntOffset(
            0,
            (if (draggableState.offset.isNaN()) edgeSize else draggableState.offset).roundToInt()
        )
      }
    }
  }
}
