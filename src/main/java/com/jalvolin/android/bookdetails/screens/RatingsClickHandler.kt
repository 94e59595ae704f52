/*
 * Handles a tap on the rating summary. It first logs an open_ratings_and_reviews event with
 * context rating_summary and schema version 1. It then asks the view model to show all ratings and
 * reviews for the book held in ratingData.
 */
package com.jalvolin.android.bookdetails.screens

import com.jalvolin.android.bookdetails.BookDetailsViewModel
import com.jalvolin.android.bookdetails.components.RatingSectionData
import com.jalvolin.domainmodels.Book
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker

internal class RatingsClickHandler(
  private val tracker: Tracker,
  private val viewModel: BookDetailsViewModel,
  private val ratingData: RatingSectionData,
) : Function0<Unit> {
  override fun invoke() {
    val map = LinkedHashMap<String, Any>()
    map["context"] = "rating_summary"
    map["schema_version"] = 1
    tracker.trackEvent(JalvoLinAnalyticsEvent("open_ratings_and_reviews", map))
    // The book is read from ratingData at click time, after tracking has run.
    val data: Book = ratingData.data
    viewModel.onShowAllRatingsAndReviewsClicked(data)
  }
}
