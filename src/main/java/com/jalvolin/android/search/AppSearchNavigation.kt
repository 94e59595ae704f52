/*
 * Implements the search module's navigation hooks by starting activities from the supplied
 * FragmentActivity. Each method builds its intent through the target activity's getIntent factory
 * and starts it at once, so no state is kept between calls.
 */
package com.jalvolin.android.search

import androidx.fragment.app.FragmentActivity
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.search.SearchNavigation

class AppSearchNavigation : SearchNavigation {
  /**
   * Passes collectionId, title and type unchanged to the book-list intent.
   */
  override fun showBookList(
      fragmentActivity: FragmentActivity,
      collectionId: String,
      title: String,
      type: CollectionType
  ) {
    // Book lists opened from search always show the books' ratings (the browse card set-up).
    fragmentActivity.startActivity(
        BookListActivity.getIntent(
            fragmentActivity,
            collectionId,
            title,
            type,
            bookCardConfiguration = BookCardConfiguration.browse,
        )
    )
  }

  override fun showBookDetails(fragmentActivity: FragmentActivity, book: Book) {
    // The details factory takes the book first and the context second, which is the reverse of the
    // book-list factory's argument order.
    fragmentActivity.startActivity(BookDetailsActivity.getIntent(book, fragmentActivity))
  }
}
