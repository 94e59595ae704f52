/*
 * Lazy list item for a book promo that only shows the shared book list placeholder.
 */
package app.book

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.placeholder.BookListPlaceholderItem

@Composable
fun LazyItemScope.BookPromoLazyItem() {
    BookListPlaceholderItem()
}
