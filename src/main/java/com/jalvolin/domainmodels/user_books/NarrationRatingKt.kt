/*
 * Validates a NarrationRating: only ratings 1 to 5 inclusive pass, so 0 fails.
 */
@file:JvmName("NarrationRatingKt")

package com.jalvolin.domainmodels.user_books

private val VALID_RATING_RANGE = 1..5

fun NarrationRating.isValid(): Boolean {
    return rating in VALID_RATING_RANGE
}
