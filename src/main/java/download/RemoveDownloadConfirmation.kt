/*
 * Download event emitted by dispatchBookAction when deleteIsbnsForAction returns true.
 */
package download

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.BookAction

data class RemoveDownloadConfirmation(
    val bookAction: BookAction,
    val book: Book,
) : DownloadEvent()
