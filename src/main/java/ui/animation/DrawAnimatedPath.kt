/*
 * Strokes a head path and then a tail path in solid colors inside a clip path, as a function
 * object usable wherever a DrawScope lambda is expected.
 */
package ui.animation

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath

internal class DrawAnimatedPath(
  private val originX: Float,
  private val strokeWidth: Float,
  private val headColor: Color,
  private val headPath: State<Path>,
  private val tailColor: Color,
  private val tailPath: State<Path>,
) : Function1<DrawScope, Unit> {
  /**
   * Reads both State values on each call, so every draw uses the current paths.
   */
  override fun invoke(scope: DrawScope) {
    val clip = Path()
    // E.g. strokeWidth 8 and originX 20 give extent 24, a 24×24 rect at (0,0).
    val extent = strokeWidth / 2 + originX
    clip.a(Rect(Offset(0f, 0f), Size(extent, extent)))
    // Both paths are drawn inside the clip; the tail stroke is 2px wider than the head
    scope.clipPath(clip) {
      drawPath(headPath.value, SolidColor(headColor), style = Stroke(width = strokeWidth, cap = StrokeCap.Square, join = StrokeJoin.Miter))
      // Drawn second, so the tail covers the head where they overlap.
      drawPath(tailPath.value, SolidColor(tailColor), style = Stroke(width = strokeWidth + 2, cap = StrokeCap.Square, join = StrokeJoin.Miter))
    }
  }
}
