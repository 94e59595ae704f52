package com.jalvolin.tracking

public object OpenRatingsAndReviewsContexts {

    // Maps the context number to its tracking value; unknown numbers throw.
    @JvmStatic
    fun getContext(context: Int): String = when (context) {
        // Only 1 to 3 are accepted, so 0 throws like any other number.
        1 -> "rating_summary"
        2 -> "all_ratings_and_reviews"
        3 -> "featured_reviews"
        else -> throw NullPointerException()
    }
}
