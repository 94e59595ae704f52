/*
 * Event raised when the user chooses to report the review with this id.
 */
package app.bookdetail

data class ReportReviewClicked(val reviewId: String) : BookDetailsNavigation()
