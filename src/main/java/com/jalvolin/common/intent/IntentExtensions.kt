/*
 * Converts a focus direction into the matching beyond-bounds layout direction and asks the nearest
 * beyond-bounds layout parent to run the search block in that direction.
 */
package com.jalvolin.common.intent

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusModifier
import androidx.compose.ui.layout.BeyondBoundsLayout

fun FocusModifier.searchBeyondBounds(
    direction: FocusDirection,
    block: BeyondBoundsLayout.BeyondBoundsScope.() -> Boolean?,
): Boolean? {
    // Up and Down map to Above and Below, and Next and Previous map to After and Before; any other
    // direction throws instead of returning.
    val mappedFocusDirection: BeyondBoundsLayout.LayoutDirection = when (direction) {
        FocusDirection.Up -> BeyondBoundsLayout.LayoutDirection.Above
        FocusDirection.Down -> BeyondBoundsLayout.LayoutDirection.Below
        FocusDirection.Left -> BeyondBoundsLayout.LayoutDirection.Left
        FocusDirection.Right -> BeyondBoundsLayout.LayoutDirection.Right
        FocusDirection.Next -> BeyondBoundsLayout.LayoutDirection.After
        FocusDirection.Previous -> BeyondBoundsLayout.LayoutDirection.Before
        else -> throw IllegalStateException("Unsupported direction for beyond bounds layout")
    }
    // With no beyond-bounds parent the block never runs and null is returned.
    return beyondBoundsLayoutParent?.layout(mappedFocusDirection, block)
}
