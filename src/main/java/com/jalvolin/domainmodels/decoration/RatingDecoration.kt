/*
 * A user's rating and an average rating, each possibly null.
 */
package com.jalvolin.domainmodels.decoration

data class RatingDecoration(
    val userRating: Int?,
    val averageRating: Float?,
)
