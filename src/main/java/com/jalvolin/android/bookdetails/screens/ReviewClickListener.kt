/*
 * Routes clicks on a review item to the view model. A Report action sends the review's id to
 * onReportReviewClicked. An Item action calls handleShowAllReviewsClicked with true and the book
 * from latestReviewItem. The other actions make no call.
 */
package com.jalvolin.android.bookdetails.screens

import com.jalvolin.android.bookdetails.BookDetailsViewModel
import com.jalvolin.android.bookheader.repository.LatestReviewItem
import com.jalvolin.compose_ui.screens.ReviewItemClickListener
import com.jalvolin.compose_ui.screens.ReviewItemClickListener.ReviewClickAction
import com.jalvolin.domainmodels.Review
import com.jalvolin.tracking.Tracker

internal class ReviewClickListener(
  private val viewModel: BookDetailsViewModel,
  private val tracker: Tracker,
  private val latestReviewItem: LatestReviewItem,
) : ReviewItemClickListener {
  override fun onClick(clickAction: ReviewClickAction, review: Review) {
    when (clickAction) {
      ReviewClickAction.Remove -> {}
      ReviewClickAction.Report -> {
        viewModel.onReportReviewClicked(review.id)
      }

      ReviewClickAction.Item -> {
        // The book comes from latestReviewItem rather than from the clicked review, so every item
        // tap on this listener uses the same book.
        handleShowAllReviewsClicked(true, tracker, viewModel, latestReviewItem.book)
      }

      is ReviewClickAction.Upvote -> {}
    }
  }
}
