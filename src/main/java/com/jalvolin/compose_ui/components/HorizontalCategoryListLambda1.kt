package com.jalvolin.compose_ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/**
 * Draws one category skeleton whatever the index, so all items look identical.
 */
object HorizontalCategoryListLambda1 : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Nothing this item depends on can change, so it is skipped whenever the composer allows
        if (changed and 641 != 128 || !composer.skipping) {
            // Mask 1 leaves the modifier at its default.
            CategoryItemSkeleton(null, composer, 0, 1)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
