/*
 * Chooses the content for a lazy list item from the variant, wrapping a LoadingCardContent that
 * shares the loader and pager.
 */
package app.compose.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.reviews.ui.EmptyState

internal class LazyItemContent(
    private val variant: Int,
    private val loader: (Any?) -> Unit,
    private val pager: LazyPagingItems<*>
) : @Composable (LazyItemScope) -> Unit {

    /**
     * The default variant 3 falls into the EmptyState branch.
     */
    constructor(loader: (Any?) -> Unit, pager: LazyPagingItems<*>) : this(3, loader, pager)

    @Composable
    override fun invoke(scope: LazyItemScope) {
        when (variant) {
            // Variants 0 to 2 become LoadingCardContent variants 3 to 5 inside TabPlaceholder, so
            // 1 becomes 4.
            0, 1, 2 -> {
                val content = LoadingCardContent(variant + 3, loader, pager)
                TabPlaceholder(pager, content)
            }
            else -> EmptyState(LoadingCardContent(7, loader, pager))
        }
    }
}
