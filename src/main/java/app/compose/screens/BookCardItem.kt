/*
 * Renders one book row of a lazy list. A non-null Book becomes a BookCard whose decorations are
 * remembered from its BookCardData (default render type, browse configuration) with the
 * context-menu view model as renderer. Click and long click both go to the shared listener.
 */
package app.compose.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.miretor.ActionInvoker
import app.book.card.BookCard
import app.bookmarks2.BookmarkComposeAction
import app.books.state.BookCardData
import app.books.state.RenderType
import app.books.state.rememberBookDecoration
import app.contextmenu.ContextMenuViewModel
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookCardConfiguration

internal class BookCardItem(
    private val bookCardRenderer: ContextMenuViewModel,
    private val listener: SearchBadgeListener
) : @Composable (LazyItemScope, Int, Book?) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, book: Book?) {
        // A null book emits nothing, so that slot stays empty.
        book?.also { currentBook ->
            BookCard(
                book = currentBook,
                cardDecorations = rememberBookDecoration(
                    item = BookCardData(currentBook, RenderType.Default),
                    contextMenuRenderer = bookCardRenderer,
                    configuration = BookCardConfiguration.browse
                ),
                onClick = BookmarkComposeAction(listener, index, 5),
                onLongClick = ActionInvoker(listener, 3)
            )
        }
    }
}
