/*
 * Wraps an AnchoredDraggableState so callers can read the sheet's settled value and move it to
 * Expanded or Hidden with an animation. The draggable state owns all position and anchor data, and
 * the members here only read it or start animations on it. expand and hide each do nothing when
 * the sheet already sits at their target.
 */
package app.bottomsheet

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.AnchoredDraggableState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.animateTo

/**
 * Holds the bottom sheet state
 *
 */
@OptIn(ExperimentalMaterialApi::class)
class BottomSheetState(
    initialValue: SheetValue,
    animationSpec: AnimationSpec<Float>,
    confirmValueChange: (SheetValue) -> Boolean,
) {
    val currentValue: SheetValue
        get() = anchoredDraggableState.currentValue

    val anchoredDraggableState =
        AnchoredDraggableState(
            initialValue = initialValue,
            positionalThreshold = BottomSheetDefaults.PositionalThreshold,
            velocityThreshold = BottomSheetDefaults.VelocityThreshold,
            animationSpec = animationSpec,
            confirmValueChange = confirmValueChange,
        )

    /**
     * Fully expand the bottom sheet with animation.
     */
    suspend fun expand() {
        // A NaN offset means the draggable state has no position yet, so there is nothing to
        // animate from and expanding is skipped; hide has no such check.
        if (currentValue != SheetValue.Expanded && !anchoredDraggableState.offset.isNaN()) {
            anchoredDraggableState.animateTo(SheetValue.Expanded, 300f)
        }
    }

    /**
     * Hide the bottom sheet with animation.
     */
    suspend fun hide() {
        if (currentValue != SheetValue.Hidden) {
            // The second argument to animateTo is the starting velocity, so hiding starts slower
            // than expanding's 300f.
            anchoredDraggableState.animateTo(SheetValue.Hidden, 200f)
        }
    }

    /**
     * Whether the bottom sheet has been anchored.
     */
    val hasAnchors: Boolean get() = anchoredDraggableState.anchors.size > 0
}
