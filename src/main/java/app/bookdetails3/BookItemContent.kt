/*
 * Renders one paged book row for the series list, taking the book as its second argument and the
 * composer as its third. A null book draws nothing. For a book it builds BookCardData with
 * RenderType.Default, gets its decoration from the view model using the series card configuration,
 * and passes both to BookCard.
 */
package app.bookdetails3

import app.book.card.BookCard
import app.bookdetail.BookDetailsCallbackLambda
import app.books.state.BookCardData
import app.books.state.RenderType
import app.books.state.rememberBookDecoration
import app.contextmenu.ContextMenuViewModel
import app.handlers.BookLongClickLambda
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookCardConfiguration

class BookItemContent(
    val bookDecorationViewModel: ContextMenuViewModel,
    val seriesMetaData: SeriesMetaData,
    val onBookClicked: Function3<String?, String?, Boolean?, Unit?>,
    val onBookLongClicked: Function3<String?, String?, Boolean?, Unit?>
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val book = p2 as Book?
        val composer = p3 as V.o
        if (book != null) {
            val bookCardData = BookCardData(book, RenderType.Default)
            val seriesConfig = BookCardConfiguration.series
            val seriesMetaData = this.seriesMetaData
            // The long-click handler captures this row's book, while the click handler gets only
            // mode 1, seriesMetaData and onBookClicked.
            BookCard(
                null,
                book,
                rememberBookDecoration(bookCardData, bookDecorationViewModel, seriesConfig, composer),
                null,
                null,
                BookDetailsCallbackLambda(1, seriesMetaData, onBookClicked),
                BookLongClickLambda(seriesMetaData, onBookLongClicked, book),
                composer,
                64,
                25
            )
        }
        return Unit
    }
}
