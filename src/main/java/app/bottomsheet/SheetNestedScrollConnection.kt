/*
 * Shares a child's drags and flings with the sheet's AnchoredDraggableState. Upward drags reach
 * the sheet before the child, and leftover drags reach it after the child. Flings end in settle,
 * so the sheet comes to rest on an anchor.
 */
package app.bottomsheet

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

@OptIn(ExperimentalFoundationApi::class)
class SheetNestedScrollConnection(
    private val onUserScroll: () -> Unit,
    private val enabled: Boolean,
    private val anchoredState: AnchoredDraggableState<SheetValue>,
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // This runs on every pre-scroll, whatever the source or the enabled flag.
        onUserScroll()
        val delta = available.y
        return if (delta < 0f && source == NestedScrollSource.Drag && enabled) {
            // dispatchRawDelta returns the amount the sheet absorbed, so the child scrolls only
            // the rest once Expanded is reached.
            Offset(0f, anchoredState.dispatchRawDelta(delta))
        } else {
            Offset.Zero
        }
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val toFling = available.y
        val currentOffset = anchoredState.requireOffset()
        // requireOffset throws while anchors are unset. An upward fling above the minimum anchor
        // is spent on the sheet, and enabled is not checked here.
        return if (toFling < 0f && currentOffset > anchoredState.anchors.minAnchor()) {
            anchoredState.settle(toFling)
            available
        } else {
            Velocity.Zero
        }
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        val delta = available.y
        // Leftover drag in either direction moves the sheet, for example pulling it down once the
        // child has reached its top.
        return if (source == NestedScrollSource.Drag && enabled) {
            Offset(0f, anchoredState.dispatchRawDelta(delta))
        } else {
            Offset.Zero
        }
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        if (enabled) {
            val toFling = available.y
            if (toFling != 0.0f) {
                anchoredState.settle(toFling)
            }
        } else {
            // When nested scrolling is disabled, the sheet settles with zero velocity.
            anchoredState.settle(0f)
        }
        // All remaining velocity is reported as consumed in both branches.
        return available
    }
}
