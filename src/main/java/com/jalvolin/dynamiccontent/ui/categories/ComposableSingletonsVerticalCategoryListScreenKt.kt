/*
 * Holds one shared composable lambda that draws a category skeleton placeholder inside a lazy grid
 * item.
 */
package com.jalvolin.dynamiccontent.ui.categories

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.jalvolin.compose_ui.components.CategoryItemSkeleton

object `ComposableSingletons$VerticalCategoryListScreenKt` {

    /**
     * The Int argument is ignored, so every cell using this lambda shows the same skeleton.
     */
    val `lambda-1`: @Composable (LazyGridItemScope.(Int) -> Unit) = {
        CategoryItemSkeleton()
    }
}
