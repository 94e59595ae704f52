/*
 * Implements many modifier callbacks with one class. Each instance holds a single State and a
 * fixed index. invoke casts the untyped scope to the receiver that index expects, then applies the
 * state's current value. Most indexes set a graphics-layer property such as translation, scale,
 * alpha or rotation. Others draw into a DrawScope, set semantics, or return an IntOffset. A scope
 * or state of the wrong type for the chosen index fails with ClassCastException.
 */
package app.banner

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.IntOffset
import app.player3.PlayerHeaderSeekState
import app.slider.TrackThickness
import app.slider.TrackWidth
import app.theme.OverlayColor
import kotlin.jvm.functions.Function1
import kotlin.math.roundToInt

// One class backs several single-state modifier lambdas; index picks the body.
internal class GraphicsLayerLambda(
    private val state: State<Any?>,
    private val index: Int
) : Function1<Any?, Any> {
    override fun invoke(scope: Any?): Any {
        when (index) {
            0 -> {
                scope as GraphicsLayerScope
                scope.translationY = (state.value as Number).toFloat()
            }
            1 -> {
                scope as GraphicsLayerScope
                scope.scaleY = (state.value as Number).toFloat()
                // The top-centre origin makes the scale shrink and grow from the top edge
                // downward.
                scope.transformOrigin = TransformOrigin(0.5f, 0f)
            }
            2 -> {
                scope as GraphicsLayerScope
                scope.alpha = (state.value as Number).toFloat()
            }
            3 -> {
                scope as GraphicsLayerScope
                val it = state.value as Boolean
                // A Boolean state gives a hard show or hide: false makes the content invisible but
                // it still takes up layout space.
                scope.alpha = if (it) 1f else 0f
            }
            4 -> {
                scope as GraphicsLayerScope
                scope.scaleX = (state.value as Number).toFloat()
                // The same value on both axes scales uniformly around the default centre origin.
                scope.scaleY = (state.value as Number).toFloat()
            }
            5 -> {
                scope as SemanticsPropertyReceiver
                // Semantics change only when the state is true; otherwise the receiver is left
                // untouched.
                if (state.value as Boolean) J0.t_2.g(scope)
            }
            6 -> {
                scope as DrawScope
                // The state value becomes the alpha of OverlayColor, so 0.4 fills the whole draw
                // area at 40% opacity.
                val fillColor = OverlayColor.copy(alpha = (state.value as Number).toFloat())
                scope.drawRect(fillColor)
            }
            7 -> {
                scope as GraphicsLayerScope
                scope.alpha = (state.value as Number).toFloat()
            }
            8 -> {
                scope as GraphicsLayerScope
                scope.alpha = (state.value as Number).toFloat()
            }
            9 -> {
                // Here the scope is never cast and the result is an IntOffset, not Unit. For
                // example, 12.6 rounds to 13 px and -2.5 rounds to -2, because ties round toward
                // positive infinity. A NaN value throws.
                val yOffset = (state.value as Number).toFloat().roundToInt()
                return IntOffset(0, yOffset)
            }
            10 -> {
                scope as DrawScope
                val strokeColor = state.value as Color
                val trackWidthPx = with(scope) { TrackWidth.toPx() }
                val lineThicknessPx = with(scope) { TrackThickness.toPx() }
                // Both ends are inset by half the stroke, so the round caps end exactly at 0 and
                // at TrackWidth. For example, a 4 px line runs from x=2 to TrackWidth-2.
                val halfLineThicknessPx = lineThicknessPx / 2
                scope.drawLine(
                    color = strokeColor,
                    start = Offset(
                        x = halfLineThicknessPx,
                        y = scope.center.y
                    ),
                    end = Offset(
                        x = trackWidthPx - halfLineThicknessPx,
                        y = scope.center.y
                    ),
                    strokeWidth = lineThicknessPx,
                    cap = StrokeCap.Round
                )
            }
            11 -> {
                scope as GraphicsLayerScope
                val it = state.value as Boolean
                // The mapping is inverted: true dims the content to half opacity and false leaves
                // it fully opaque.
                scope.alpha = if (it) 0.5f else 1f
            }
            12 -> {
                scope as DrawScope
                scope.drawRect(state.value as Color)
            }
            13 -> {
                scope as GraphicsLayerScope
                scope.alpha = (state.value as Number).toFloat()
            }
            14 -> {
                scope as GraphicsLayerScope
                if (state.value as Boolean) {
                    // A true state turns the content upside down; false restores its normal
                    // orientation.
                    scope.rotationZ = 180f
                } else {
                    scope.rotationZ = 0f
                }
            }
            15 -> {
                scope as GraphicsLayerScope
                // A null seek state hides the layer, just as showUndoButton being false does.
                val it = state.value as PlayerHeaderSeekState?
                val alpha = if (it != null && it.showUndoButton) 1f else 0f
                scope.alpha = alpha
            }
            16 -> {
                scope as GraphicsLayerScope
                scope.rotationZ = (state.value as Number).toFloat()
            }
            17 -> {
                scope as GraphicsLayerScope
                scope.alpha = (state.value as Number).toFloat()
            }
            18 -> {
                scope as GraphicsLayerScope
                scope.alpha = (state.value as Number).toFloat()
            }
            else -> {
                scope as GraphicsLayerScope
                val it = state.value as Offset
                // This branch also handles index 19 and any higher index. Only the y part of the
                // Offset is used.
                scope.translationY = it.y
            }
        }
        // Every branch except index 9 falls through to here.
        return Unit
    }
}
