/*
 * Handles a tap on a book sample by asking the consumption view model to prepare audio playback of
 * that book, passing true, and then recording a listen_to_book_sample analytics event.
 */
package com.jalvolin.android.bookdetails.screens

import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.domainmodels.Book
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker

internal class BookSampleClickHandler(
  private val prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel,
  private val tracker: Tracker,
) : Function1<Book, Unit> {
  override fun invoke(book: Book) {
    prepareBookConsumptionViewModel.prepareAudioPlayback(book, true)
    // LinkedHashMap keeps the properties in insertion order, so book_id comes before
    // schema_version.
    val map = LinkedHashMap<String, Any>()
    map["book_id"] = book.id
    map["schema_version"] = 1
    tracker.trackEvent(JalvoLinAnalyticsEvent("listen_to_book_sample", map))
  }
}
