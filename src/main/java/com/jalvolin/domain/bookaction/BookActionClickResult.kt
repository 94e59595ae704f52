/*
 * Closed set of outcomes the click helper emits, so a when over a result can be exhaustive without
 * an else branch.
 */
package com.jalvolin.domain.bookaction

import com.jalvolin.domain.onboarding.PushTrigger
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.BookAction

sealed class BookActionClickResult {
    object LoginPrompt : BookActionClickResult()
    object VersionBlocked : BookActionClickResult()
    data class DownloadPrompt(val book: Book) : BookActionClickResult()
    /**
     * Holds the postponed action; the action happens only when the receiver calls onConfirm.
     */
    data class RemoveDownloadConfirmation(
        val onConfirm: suspend () -> Unit
    ) :
        BookActionClickResult()

    data class HandledBookAction(val bookAction: BookAction) :
        BookActionClickResult()

    data class PushSoftPrompt(val trigger: PushTrigger) :
        BookActionClickResult()
}
