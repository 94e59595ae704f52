/*
 * Sealed states for the upcoming release of a book's ebook and audiobook editions, each carrying
 * nullable availability strings.
 */
package com.jalvolin.android.bookdetails.components

sealed class UpcomingBookReleaseUiState {
  data class OnlyEbook(val availableFrom: String?) : UpcomingBookReleaseUiState()

  data class OnlyAudiobook(val availableFrom: String?) : UpcomingBookReleaseUiState()

  data class BothEditionsDifferentDates(
    val audiobookAvailableFrom: String?,
    val ebookAvailableFrom: String?,
  ) : UpcomingBookReleaseUiState()

  data class BothEditionsSameDates(val availableFrom: String?) : UpcomingBookReleaseUiState()

  /**
   * Holds no date fields, unlike every other state.
   */
  object Empty : UpcomingBookReleaseUiState()
}
