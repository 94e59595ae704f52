/*
 * Contract that the click helper relies on to run book actions and to decide whether an action
 * needs confirmation first.
 */
package com.jalvolin.domain.bookaction

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.BookAction
import com.jalvolin.domainmodels.download.DownloadState

interface BookActionHandler {
    fun handleBookAction(
        action: BookAction, book: Book
    )

    fun handleDownloadAction(
        book: Book, audioIsbn: String?, ebookIsbn: String?, downloadState: DownloadState
    )

    /**
     * A true result makes the helper postpone the action behind RemoveDownloadConfirmation.
     */
    suspend fun shouldPromptDownload(
        action: BookAction, book: Book
    ): Boolean


    suspend fun handleDownloadEBookAction(book: Book)
}
