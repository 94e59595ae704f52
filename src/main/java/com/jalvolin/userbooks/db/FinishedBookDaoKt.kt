/*
 * Layout and list helpers: one places an Android view holder at its Compose layout node's root
 * position, one applies a modifier only when a flag holds, and one finds a lazy-layout item's
 * current index from its key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jalvolin.userbooks.db

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.viewinterop.AndroidViewHolder
import kotlin.math.roundToInt

// Places the view at the node's position in the root, keeping its measured size.
internal fun AndroidViewHolder.layoutAccordingTo(layoutNode: LayoutNode) {
    val positionInRoot = layoutNode.nodes.innerCoordinator.positionInRoot()
    val x = positionInRoot.x.roundToInt()
    val y = positionInRoot.y.roundToInt()
    // layout takes left, top, right and bottom, so the measured size is added to the rounded
    // origin.
    layout(x, y, measuredWidth + x, measuredHeight + y)
}

/**
 * The block builds on a fresh Modifier and the result is chained after the receiver with then;
 * when false, the receiver comes back unchanged.
 */
fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
    if (condition) then(modifier(Modifier)) else this

@OptIn(ExperimentalFoundationApi::class)
fun LazyLayoutItemProvider.findIndexByKey(key: Any?, startIndex: Int): Int {
    // A null key cannot be looked up, so the caller's index is kept.
    if (key == null) return startIndex
    // If the item is still at startIndex, the key lookup is skipped; the itemCount check keeps
    // getKey within range.
    if (startIndex < itemCount && key == getKey(startIndex)) {
        return startIndex
    }
    // getIndex gives -1 for an unknown key, so a removed item falls back to startIndex.
    return getIndex(key).takeIf { it != -1 } ?: startIndex
}
