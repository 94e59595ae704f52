/*
 * Forwards a tapped book to handleShowAllReviewsClicked together with the tracker and view model,
 * always passing false as the first argument.
 */
package com.jalvolin.android.bookdetails.screens

import com.jalvolin.android.bookdetails.BookDetailsViewModel
import com.jalvolin.domainmodels.Book
import com.jalvolin.tracking.Tracker

internal class BookReviewsClickHandler(
  private val tracker: Tracker,
  private val viewModel: BookDetailsViewModel,
) : Function1<Book, Unit> {
  override fun invoke(book: Book) {
    handleShowAllReviewsClicked(false, tracker, viewModel, book)
  }
}
