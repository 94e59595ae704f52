/*
 * Holds flags that choose which parts of a user's book state get loaded. The companion offers
 * fixed presets plus one factory that derives flags from a card configuration. Because the
 * constructor is private, callers obtain instances only through those companion members.
 */
package com.jalvolin.domainmodels.userbookstate

import com.jalvolin.domainmodels.decoration.BookCardConfiguration

data class LoadUserBookStateConfig private constructor(
  val loadDownloadStatus: Boolean,
  val loadBookRating: Boolean,
  val loadIsReadOrFinished: Boolean,
  val loadIsSaved: Boolean,
  val loadConsumptionBookmark: Boolean,
  val loadNarrationRating: Boolean,
  val loadOwnedEditions: Boolean,
  val loadUserBadges: Boolean,
) {
  companion object {
    /**
     * Loads every part except read/finished status.
     */
    val bookDetailsConfig =
      LoadUserBookStateConfig(
        loadDownloadStatus = true,
        loadBookRating = true,
        loadIsReadOrFinished = false,
        loadIsSaved = true,
        loadConsumptionBookmark = true,
        loadNarrationRating = true,
        loadOwnedEditions = true,
        loadUserBadges = true,
      )

    /**
     * Same as bookDetailsConfig, minus book rating, narration rating and user badges.
     */
    val homeBookHeaderConfig =
      LoadUserBookStateConfig(
        loadDownloadStatus = true,
        loadBookRating = false,
        loadIsReadOrFinished = false,
        loadIsSaved = true,
        loadConsumptionBookmark = true,
        loadNarrationRating = false,
        loadOwnedEditions = true,
        loadUserBadges = false,
      )

    /**
     * Only preset that loads read/finished status; it skips ratings, owned editions and badges.
     */
    val contextMenuConfig =
      LoadUserBookStateConfig(
        loadDownloadStatus = true,
        loadBookRating = false,
        loadIsReadOrFinished = true,
        loadIsSaved = true,
        loadConsumptionBookmark = true,
        loadNarrationRating = false,
        loadOwnedEditions = false,
        loadUserBadges = false,
      )

    /**
     * Loads download status alone.
     */
    val audioPlayerConfig =
      LoadUserBookStateConfig(
        loadDownloadStatus = true,
        loadBookRating = false,
        loadIsReadOrFinished = false,
        loadIsSaved = false,
        loadConsumptionBookmark = false,
        loadNarrationRating = false,
        loadOwnedEditions = false,
        loadUserBadges = false,
      )

    /**
     * Book rating, read info, saved state and bookmark mirror the card's display flags, while
     * download status, owned editions and badges are always loaded and narration rating never is.
     * For example, a card with showRating false and showUserProgress true loads no book rating but
     * does load the consumption bookmark.
     */
    fun fromBookCardConfiguration(
      bookCardConfiguration: BookCardConfiguration
    ): LoadUserBookStateConfig =
      LoadUserBookStateConfig(
        loadDownloadStatus = true,
        loadBookRating = bookCardConfiguration.showRating,
        loadIsReadOrFinished = bookCardConfiguration.showIsReadInfo,
        loadIsSaved = bookCardConfiguration.showSavedState,
        loadConsumptionBookmark = bookCardConfiguration.showUserProgress,
        loadNarrationRating = false,
        loadOwnedEditions = true,
        loadUserBadges = true,
      )
  }
}
