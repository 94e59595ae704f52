/*
 * Adapts the books content into a callable that takes a LazyItemScope, so it can be passed where a
 * lazy-list item body is expected. The scope argument is ignored, and every call renders the same
 * BooksContent with the stored callbacks and flag.
 */
package app.bookheader2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.analytics.BookListCallbacks
import booklist.BookDetailsNavigator
import app.options.BooksContent

class LazyItemContent(
    private val sectionModel: BookListCallbacks,
    private val callbacks: BookDetailsNavigator,
    private val isEnabled: Boolean,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        BooksContent(sectionModel = sectionModel, callbacks = callbacks, isEnabled = isEnabled)
    }
}
