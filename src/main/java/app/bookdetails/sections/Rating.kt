/*
 * Wraps a numeric rating; zero, negative or NaN counts as no rating.
 */
package app.bookdetails.sections

import com.jalvolin.domainmodels.userbookstate.formattedRating

data class Rating(val rating: Number) {
    fun hasRating(): Boolean = rating.toFloat() > 0
    val formattedRating: String = rating.toFloat().formattedRating
}
