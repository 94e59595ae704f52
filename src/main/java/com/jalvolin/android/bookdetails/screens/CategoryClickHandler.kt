/*
 * Passes a tapped category straight to the view model's onCategoryClicked, with no tracking or
 * checks of its own.
 */
package com.jalvolin.android.bookdetails.screens

import com.jalvolin.android.bookdetails.BookDetailsViewModel
import com.jalvolin.android.bookdetails.Category

internal class CategoryClickHandler(private val viewModel: BookDetailsViewModel) :
  Function1<Category, Unit> {
  override fun invoke(category: Category) {
    viewModel.onCategoryClicked(category)
  }
}
