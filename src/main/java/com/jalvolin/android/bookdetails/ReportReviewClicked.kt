/*
 * Event that carries the string id of the review to report.
 */
package com.jalvolin.android.bookdetails

data class ReportReviewClicked(val reviewId: String) : NavigationEvent()
