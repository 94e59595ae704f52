/*
 * Turns book-related clicks into BookActionClickResult events, which are published on one shared
 * flow for collectors to react to. Read, history, save and remove clicks pass through
 * executeClickIfLoggedIn. A logged-out user gets only LoginPrompt. A logged-in user either has the
 * action run at once by bookActionHandler, followed by HandledBookAction, or receives a
 * RemoveDownloadConfirmation that holds the same work. Download clicks check only the version
 * block. Save clicks may first emit a push prompt.
 */
package com.jalvolin.domain.bookaction

import com.jalvolin.domain.onboarding.PushOnboardingActionHandler
import com.jalvolin.domain.onboarding.PushTrigger
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.ClientVersionCheckRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.BookAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The three public constructor vals can be reached directly by callers, while the version
 * repository stays private and is read only by downloadClicked.
 */
class BookActionClickHelper(
    val bookActionHandler: BookActionHandler,
    val authRepository: AuthRepository,
    val pushOnboardingActionHandler: PushOnboardingActionHandler,
    private val versionCheckRepository: ClientVersionCheckRepository,
) {    /**
     * With default zero replay and no buffer, emit suspends until current collectors take the
     * value; with no collector the value is dropped.
     */
    private val _bookActionClickResult =
        MutableSharedFlow<BookActionClickResult>()
    /**
     * Read-only view of the results; a single click can emit several results in a row, and they
     * arrive in emission order.
     */
    val bookActionClickResult: SharedFlow<BookActionClickResult> =
        _bookActionClickResult

    suspend fun readOrHistoryClicked(
        book: Book,
        bookAction: BookAction
    ) {
        executeClickIfLoggedIn {
            // The lambda both runs the action and emits HandledBookAction, so the confirmed path
            // and the direct path end with the same event.
            val executeBookAction: suspend () -> Unit = {
                bookActionHandler.handleBookAction(bookAction, book)
                _bookActionClickResult.emit(
                    BookActionClickResult.HandledBookAction(bookAction)
                )
            }

            if (bookActionHandler.shouldPromptDownload(
                    bookAction,
                    book
                )
            ) {
                // The action is not run here; it runs only if a collector invokes onConfirm.
                _bookActionClickResult.emit(
                    BookActionClickResult.RemoveDownloadConfirmation(
                        executeBookAction
                    )
                )
            } else {
                executeBookAction()
            }
        }
    }
    /**
     * No login check is made here, and neither branch starts a download; DownloadPrompt only hands
     * the book to the collector.
     */
    suspend fun downloadClicked(book: Book) {
        if (versionCheckRepository.isVersionBlocked()) {
            _bookActionClickResult.emit(BookActionClickResult.VersionBlocked)
        } else {
            _bookActionClickResult.emit(
                BookActionClickResult.DownloadPrompt(
                    book
                )
            )
        }
    }

    suspend fun saveOrRemoveClicked(
        book: Book,
        action: BookAction
    ) {
        // The push prompt is decided before the login check, so a logged-out save of a book with
        // no upcoming editions can emit PushSoftPrompt(SaveOrDownload) and then LoginPrompt.
        if (action == BookAction.SaveToMyBooks) {
            // An empty upcomingEditions list selects the SaveOrDownload trigger, and any upcoming
            // edition selects SaveUpcomingBook; each trigger emits only when the handler approves
            // it.
            if (book.upcomingEditions.isEmpty()) {
                if (pushOnboardingActionHandler.shouldShowPushPromptBehaviour(
                        PushTrigger.SaveOrDownload
                    )
                ) {
                    _bookActionClickResult.emit(
                        BookActionClickResult.PushSoftPrompt(
                            PushTrigger.SaveOrDownload
                        )
                    )
                }
            } else {
                if (pushOnboardingActionHandler.shouldShowPushPromptBehaviour(
                        PushTrigger.SaveUpcomingBook
                    )
                ) {
                    _bookActionClickResult.emit(
                        BookActionClickResult.PushSoftPrompt(
                            PushTrigger.SaveUpcomingBook
                        )
                    )
                }
            }
        }

        // From here the steps match readOrHistoryClicked, including the optional confirmation
        // before the action runs.
        executeClickIfLoggedIn {
            val executeBookAction: suspend () -> Unit = {
                bookActionHandler.handleBookAction(action, book)
                _bookActionClickResult.emit(
                    BookActionClickResult.HandledBookAction(action)
                )
            }

            if (bookActionHandler.shouldPromptDownload(
                    action,
                    book
                )
            ) {
                _bookActionClickResult.emit(
                    BookActionClickResult.RemoveDownloadConfirmation(
                        executeBookAction
                    )
                )
            } else {
                executeBookAction()
            }
        }
    }

    /**
     * The login state is read once per click, and the passed block runs only when that read
     * returns true.
     */
    private suspend fun executeClickIfLoggedIn(function: suspend () -> Unit) {
        if (authRepository.isLoggedIn()) {
            function()
        } else {
            _bookActionClickResult.emit(BookActionClickResult.LoginPrompt)
        }
    }
}
