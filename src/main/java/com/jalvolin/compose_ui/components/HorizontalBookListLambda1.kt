package com.jalvolin.compose_ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.jalvolin.compose_ui.components.book_cards.horizontal.SkeletonHorizontalListBookCardItem

/**
 * Draws one skeleton book card; because scope and index are unused, every item looks identical.
 */
object HorizontalBookListLambda1 : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Nothing this item depends on can change, so it is skipped whenever the composer allows
        if (changed and 641 != 128 || !composer.skipping) {
            // Mask 1 leaves the modifier at its default.
            SkeletonHorizontalListBookCardItem(null, composer, 0, 1)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
