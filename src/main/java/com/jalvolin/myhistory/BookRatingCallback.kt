/*
 * Receives the user's rating for a book, or null, and updates that book's history row. It combines
 * it with the book's average into a RatingDecoration, shows the rating view only when either
 * counts, sets its text and star icon, and appends a spoken rating to the row's content
 * description.
 */
package com.jalvolin.myhistory

import com.jalvolin.android.R
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.RatingDecoration
import com.jalvolin.domainmodels.decoration.hasUserRating
import com.jalvolin.domainmodels.decoration.ratingText
import com.jalvolin.userbooks.db.Rating
import timber.log.Timber

class BookRatingCallback(
    private val book: Book,
    private val holder: BookViewHolder
) : ((Rating?) -> Unit) {

    override fun invoke(rating: Rating?) {
        Timber.d("Book decorations for ${book.id} loaded: $rating")
        val averageRating = book.bookRating?.averageRating
        val decoration = RatingDecoration(
            rating?.rating,
            averageRating
        )
        // Rated when the average is above zero or the user has rated; an average of exactly 0
        // counts as unrated.
        val isRated =
            (averageRating != null && averageRating > 0f) || decoration.hasUserRating
        holder.binding.setShowRating(isRated)
        if (isRated) {
            holder.binding.rating.text = decoration.ratingText
            // A filled star marks the user's own rating, the outline star the average alone.
            holder.binding.rating.setCompoundDrawablesWithIntrinsicBounds(
                if (decoration.hasUserRating) R.drawable.ic_star_filled_12 else R.drawable.ic_star_12, 0, 0, 0
            )
            // Append the rating to the existing content description, comma separated
            val historyRootLayout = holder.binding.historyRootLayout
            val accessibilityRating = holder.itemView.context.resources.getString(
                R.string.accessibility_rating, decoration.ratingText
            )
            var contentDescription = historyRootLayout.contentDescription?.toString() ?: ""
            // An existing description D becomes "D, R" with R the accessibility rating; an empty
            // one becomes R alone.
            if (accessibilityRating.isNotEmpty()) {
                contentDescription = if (contentDescription.isEmpty()) {
                    accessibilityRating
                } else {
                    "$contentDescription, $accessibilityRating"
                }
            }
            Timber.v("appendToContentDescription: $contentDescription")
            historyRootLayout.contentDescription = contentDescription
        }
    }
}
