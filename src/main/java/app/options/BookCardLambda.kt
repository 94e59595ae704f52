/*
 * Remembers the decoration state for one book card, using the default render type and the my-books
 * home configuration, and returns that state to the caller.
 */
package app.options

import app.books.state.BookCardData
import app.books.state.BookRenderType
import app.books.state.rememberBookDecoration
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import androidx.compose.runtime.Composer

class BookCardLambda(val viewModel: BooksViewModel) : Function3<Book, Composer, Int, Any?> {
    override fun invoke(book: Book, composer: Composer, unused: Int): Any? {
        // The group must close only after the remember call, so the remembered state stays tied to
        // this group.
        composer.startReplaceableGroup(-489950100)
        val card = BookCardData(book, BookRenderType.Default)
        val config = BookCardConfiguration.myBooksHome
        val state = rememberBookDecoration(card, viewModel, config, composer)
        composer.endReplaceableGroup()
        return state
    }
}
