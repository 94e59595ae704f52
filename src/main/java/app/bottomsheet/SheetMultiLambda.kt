/*
 * A single-argument lambda in which the meaning of period, type and progress depends on clock.
 * With clock 0 it takes the measured sheet IntSize and launches UpdateSheetAnchors in a
 * CoroutineScope. With clock 1 it turns a Modifier into a clickable one with a ClickIndication and
 * a PlayerClickAction. Any other value forwards LayoutCoordinates to a callback and stores a
 * reduced width in a MutableIntState. Every branch casts its argument and fields without checks,
 * so callers must pass the matching types.
 */
@file:Suppress("UNCHECKED_CAST")

package app.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.IntSize
import app.controls.PlayerClickAction
import app.player3.PlayerCallbacks
import app.player.PlayerDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SheetMultiLambda(
    val period: Float,
    val clock: Int,
    val type: Any?,
    val progress: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes clock to 1, so instances built here always take the clickable branch.
     */
    constructor(
        period: Float,
        interactionSource: MutableInteractionSource,
        callbacks: PlayerCallbacks,
    ) : this(period, 1, interactionSource, callbacks)

    override fun invoke(p1: Any?): Any? {
        return when (this.clock) {
            0 -> {
                val sheetSize = p1 as IntSize
                val coroutineScope = this.type as CoroutineScope
                val bottomSheetState = this.progress as BottomSheetState
                // period is passed as the hidden anchor position, and each size change launches a
                // separate coroutine.
                coroutineScope.launch(block = UpdateSheetAnchors(bottomSheetState, this.period, sheetSize, null))
                Unit
            }
            1 -> {
                val modifier = p1 as Modifier
                val interactionSource = this.type as MutableInteractionSource
                val callbacks = this.progress as PlayerCallbacks
                // Returns the new Modifier instead of Unit; role Button marks the element as a
                // button for accessibility.
                modifier.clickable(
                    interactionSource = interactionSource,
                    indication = ClickIndication(8, this.period, PlayerDefaults.indicationColor),
                    role = Role.Button,
                    onClick = PlayerClickAction(callbacks, 1),
                )
            }
            else -> {
                val coordinates = p1 as LayoutCoordinates
                val callback = this.type as (LayoutCoordinates) -> Unit
                val intState = this.progress as MutableIntState
                // The callback runs before the width is stored.
                callback.invoke(coordinates)
                // Usable slider width without the padding on both sides
                intState.intValue = (coordinates.size.width - 2 * this.period).toInt()
                Unit
            }
        }
    }
}
