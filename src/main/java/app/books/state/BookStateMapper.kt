/*
 * Sits between a flow and another collector and forwards each value after transforming it
 * according to mode. In mode 0, a list becomes edition download states matched against the book's
 * ISBNs. In any other mode, a user book state is wrapped with the book into header data.
 */
package app.books.state

import com.jalvolin.android.bookheader.repository.BookHeaderData
import app.download.util.DownloadFiles
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.isbns
import com.jalvolin.domainmodels.userbookstate.UserBookState
import kotlinx.coroutines.flow.FlowCollector

class BookStateMapper(
    private val upstream: FlowCollector<Any?>,
    private val book: Book,
    private val mode: Int,
) : FlowCollector<Any?>
{
    override suspend fun emit(value: Any?) {
        // Only 0 selects the list branch; any other value, such as 1 or -1, treats the input as a
        // UserBookState.
        when (mode) {
            0 -> {
                val list = value as List<*>?
                val transformed = if (list != null) {
                    DownloadFiles.toEditionDownloadStates(list, book.isbns)
                } else {
                    // A null list forwards an empty list, so upstream never receives null in mode
                    // 0.
                    emptyList<Any?>()
                }
                upstream.emit(transformed)
            }
            else -> {
                // This branch expects a non-null UserBookState; any other value fails the cast
                // with an exception instead of being forwarded.
                val userBookState = value as UserBookState
                upstream.emit(
                    BookHeaderData(
                        book = book,
                        userBookState = userBookState,
                    ),
                )
            }
        }
    }
}
