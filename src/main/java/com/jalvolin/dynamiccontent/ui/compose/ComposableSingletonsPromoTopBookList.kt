package com.jalvolin.dynamiccontent.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.jalvolin.compose_ui.components.book_cards.horizontal.TopListHorizontalBookCardSkeleton

/**
 * Holds composable lambdas that are created only once, so they aren't recreated on state change.
 */
@Suppress("ktlint")
internal object ComposableSingletonsPromoTopBookList {
    // Skeleton card shown for each item of the top book list while it loads
    @JvmField
    @androidx.compose.runtime.Stable
    val skeletonItem: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        TopListHorizontalBookCardSkeleton()
    }
}
