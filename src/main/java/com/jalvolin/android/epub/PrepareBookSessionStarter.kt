/*
 * Starts a reading session for a prepared book and, if it is not yet a current ebook read, adds a
 * bookmark stamped with the view model's session start time. The session call runs before the
 * bookmark, and failures of either are swallowed, so the prepared result is still emitted.
 */
package com.jalvolin.android.epub

import com.jalvolin.android.api.model.BookConsumingFormat
import com.jalvolin.android.api.model.EditionFormat
import com.jalvolin.android.domain.bookmarks.model.BookmarkRequest
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import timber.log.Timber

class PrepareBookSessionStarter(private val viewModel: EPubViewModel) :
  Function<PrepareBookResult, Observable<PrepareBookResult>> {
  override fun apply(
    previousResult: PrepareBookResult
  ): Observable<PrepareBookResult> {
    Timber.d("Start session called with result $previousResult")
    // Errors pass through unchanged and start no session.
    return if (previousResult is PrepareBookError) {
      Single.just<PrepareBookResult>(previousResult).toObservable()
    } else {
      // Any result that is not a PrepareBookError must be a PrepareBookSuccess, or this cast
      // throws.
      val success = previousResult as PrepareBookSuccess
      val bookModel = success.bookModel
      val isbn = bookModel.getIsbn(EditionFormat.EBOOK)
        ?: throw IllegalArgumentException(
          "Book is missing valid ISBN: " +
              bookModel.id
        )
      val sessionStarter = viewModel.bookSessionService.startSessionAsync(isbn)
      val addNewCurrentReading = if (!bookModel.isCurrentlyReadingEbook) {
        // Reading the lateinit sessionStartTime throws unless it was set beforehand.
        val request =
          BookmarkRequest(
            bookModel.id,
            viewModel.sessionStartTime,
            BookConsumingFormat.Ebook
          )
        viewModel.bookmarksService.addNewBookmark(request)
      } else {
        Completable.complete()
      }
      sessionStarter.andThen(addNewCurrentReading)
        .onErrorComplete()
        .toSingleDefault<PrepareBookResult>(previousResult)
        .toObservable()
    }
  }
}
