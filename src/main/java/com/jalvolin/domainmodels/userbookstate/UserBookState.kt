/*
 * Snapshot of a user's relationship to one book: saved, read and finished flags, plus optional
 * progress, ratings, downloads and owned editions. Only the three flags and userBadges lack
 * defaults, so callers must supply them.
 */
package com.jalvolin.domainmodels.userbookstate

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.badge.UserBadge
import com.jalvolin.domainmodels.download.EditionDownloadState

data class UserBookState(
  val isSaved: Boolean,
  val isMarkedAsRead: Boolean,
  val isFinished: Boolean,
  val progress: Double? = null,
  val latestFormat: Book.Edition.Format? = null,
  val bookRating: Int? = null,
  val narrationRating: Int? = null,
  val downloads: List<EditionDownloadState> = emptyList(),
  val ownedEditions: OwnedEditions = OwnedEditions.None,
  val userBadges: List<UserBadge>,
)
