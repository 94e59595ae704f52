/*
 * Handles a tap on a book's series. It logs an open_series event carrying the series id under
 * schema version 2, then passes the series to the view model's onSeriesClicked.
 */
package com.jalvolin.android.bookdetails.screens

import com.jalvolin.android.bookdetails.BookDetailsViewModel
import com.jalvolin.domainmodels.Book
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker

internal class SeriesClickHandler(
  private val tracker: Tracker,
  private val viewModel: BookDetailsViewModel,
) : Function1<Book.Series, Unit> {
  override fun invoke(series: Book.Series) {
    val map = LinkedHashMap<String, Any>()
    map["series_id"] = series.id
    map["schema_version"] = 2
    tracker.trackEvent(JalvoLinAnalyticsEvent("open_series", map))
    viewModel.onSeriesClicked(series)
  }
}
