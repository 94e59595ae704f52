/*
 * Implements one function object whose behaviour is chosen by kind: 0 draws a circular progress
 * arc with an arrow head into a DrawScope, and any other value adds clickable text rows to a
 * LazyListScope. The untyped constructor fields are cast differently in each mode, so callers must
 * pass matching types. For drawing, that is a progress supplier, an alpha State and a reusable
 * Path. For the list, it is a List of options, a MutableState for the selection and a selection
 * callback. The color is shared by both modes.
 */
package app.booklist.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

class AnimatedMenuRenderer(private val kind: Int, private val items: Any, private val state: Any, private val extra: Any, private val color: Color) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> drawProgressIcon(p1 as DrawScope)
            else -> addSortingItems(p1 as LazyListScope)
        }
    }

    private fun drawProgressIcon(drawScope: DrawScope) {
        val progress = items as () -> Float
        val alphaState = state as State<Float>
        val path = extra as Path

        val currentProgress = progress()
        // Progress below 0.4 gives 0, and 0.4 to 1 maps onto 0 to 1; for example, 0.7 gives (0.7 -
        // 0.4) * 5 / 3 = 0.5.
        val adjustedProgress = max(min(1f, currentProgress) - 0.4f, 0f) * 5 / 3
        // Only progress beyond 1 (or below -1) counts as overshoot, clamped to 0..2.
        val overshootProgress = (abs(currentProgress) - 1f).coerceIn(0f, 2f)
        // The term o - o²/4 rises from 0 to 1 as overshoot goes from 0 to 2; at progress 1 this
        // gives (0.4 - 0.25) * 0.5 = 0.075.
        val currentRotation = (0.4f * adjustedProgress + -0.25f + (overshootProgress - overshootProgress.pow(2) / 4)) * 0.5f

        val startAngle = currentRotation * 360
        // The sweep is 0.8 * adjustedProgress turns, so a full adjustedProgress draws 288 degrees.
        val endAngle = (0.8f * adjustedProgress + currentRotation) * 360
        val arrowScale = min(1f, adjustedProgress)
        val alpha = alphaState.value
        with(drawScope) {
            rotate(currentRotation) {
                // Half the stroke width is added so the stroke's inner edge sits at ArcRadius.
                val arcRadius = StrokeWidth.toPx() / 2f + ArcRadius.toPx()
                val canvasCenter = size.center
                val arcBounds = Rect(
                    canvasCenter.x - arcRadius,
                    canvasCenter.y - arcRadius,
                    canvasCenter.x + arcRadius,
                    canvasCenter.y + arcRadius
                )
                drawArc(
                    color = color,
                    startAngle = startAngle,
                    sweepAngle = endAngle - startAngle,
                    useCenter = false,
                    topLeft = Offset(arcBounds.left, arcBounds.top),
                    size = Size(arcBounds.width, arcBounds.height),
                    alpha = alpha,
                    style = Stroke(width = StrokeWidth.toPx(), cap = StrokeCap.Butt)
                )
                // Arrow head placed at the end of the arc
                path.reset()
                // The caller's Path is reused on every call and so must be reset first; the
                // triangle's size follows arrowScale.
                path.moveTo(0f, 0f)
                path.lineTo(ArrowWidth.toPx() * arrowScale / 2, ArrowHeight.toPx() * arrowScale)
                path.lineTo(ArrowWidth.toPx() * arrowScale, 0f)
                val radius = min(arcBounds.width, arcBounds.height) / 2f
                val inset = ArrowWidth.toPx() * arrowScale / 2f
                // Places the triangle at the arc's rightmost point, the 0-degree position, centred
                // on the stroke.
                path.translate(Offset(arcBounds.center.x + radius - inset, arcBounds.center.y - StrokeWidth.toPx()))
                // Rotates around the canvas centre, so the arrow follows the arc's end angle.
                rotate(endAngle - StrokeWidth.toPx()) {
                    drawPath(
                        path = path,
                        color = color,
                        alpha = alpha,
                        style = Stroke(width = StrokeWidth.toPx())
                    )
                }
            }
        }
    }

    private fun addSortingItems(scope: LazyListScope) {
        val sortingOptions = items as List<Any?>
        val selectedOption = state as MutableState<Any?>
        val onOptionSelected = extra as (Any?) -> Unit
        scope.items(sortingOptions) { option ->
            Text(
                text = option.toString(),
                color = color,
                modifier = Modifier.clickable {
                    // The selection is stored before the callback runs, so the callback sees the
                    // updated state.
                    selectedOption.value = option
                    onOptionSelected(option)
                }
            )
        }
    }
}
