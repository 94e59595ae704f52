/*
 * Review list item that wraps a single Review.
 */
package app.reviews

import com.jalvolin.domainmodels.Review

data class UserReview(val review: Review) : ReviewItem()
