/*
 * Builds a FinishAndRateBookViewModel from the book service and book action handler it holds,
 * whatever ViewModel class is requested.
 */
package com.jalvolin.android.brareto

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.jalvolin.domain.bookaction.BookActionHandler
import com.jalvolin.domain.service.BookService

class BrareToViewModelFactory(
    private val bookService: BookService,
    private val bookActionHandler: BookActionHandler,
) : ViewModelProvider.Factory {

  /**
   * modelClass is ignored. Asking for another type still yields a FinishAndRateBookViewModel, and
   * the unchecked cast then fails where the caller uses the result.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel?> create(modelClass: Class<T>): T =
      FinishAndRateBookViewModel(bookService, bookActionHandler) as T
}
