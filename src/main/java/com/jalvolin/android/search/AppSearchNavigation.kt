package com.jalvolin.android.search

import androidx.fragment.app.FragmentActivity
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.search.SearchNavigation
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor

class AppSearchNavigation : SearchNavigation, ObjectConstructor<Any> {
  override fun showBookList(
      activity: FragmentActivity,
      title: String?,
      url: String,
      type: CollectionType
  ) {
    // Book lists opened from search always request reviews to be shown.
    activity.startActivity(
        BookListActivity.getIntent(title, url, activity, type, showReviews = true)
    )
  }

  override fun showBookDetails(activity: FragmentActivity, book: Book) {
    activity.startActivity(BookDetailsActivity.getIntent(book, activity))
  }

  /**
   * Each call returns a new empty LinkedTreeMap, so no two callers share one map instance.
   */
  override fun construct(): Any {
    return LinkedTreeMap<Any, Any>()
  }
}
