/*
 * Loads a book by the given integer id through the view model, always passing true as the second
 * argument.
 */
package com.jalvolin.android.bookdetails.screens

import com.jalvolin.android.bookdetails.BookDetailsViewModel

internal class LoadBookHandler(private val viewModel: BookDetailsViewModel) :
  Function1<Int, Unit> {
  override fun invoke(integer: Int) {
    viewModel.loadBookById(integer, true)
  }
}
