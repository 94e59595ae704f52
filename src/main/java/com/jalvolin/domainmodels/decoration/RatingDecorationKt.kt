/*
 * Derives display text and presence flags from a RatingDecoration, where a zero or negative value
 * counts as no rating.
 */
@file:JvmName("RatingDecorationKt")

package com.jalvolin.domainmodels.decoration

import java.util.Locale

/**
 * A positive user rating wins. With userRating 0 and averageRating 4.25, the text is "4.3" in a
 * locale that uses a dot for decimals, and it is null when neither rating is set.
 */
val RatingDecoration.ratingText: String?
    get() = if (hasUserRating) {
        userRating.toString()
    } else {
        averageRatingText
    }

val RatingDecoration.averageRatingText: String?
    get() = if (hasAverageRating) averageRating?.formattedRating else null

val Float.formattedRating: String
    get() = String.format(Locale.getDefault(), "%.1f", this)

val RatingDecoration.hasRating: Boolean
    get() = hasAverageRating || hasUserRating

val RatingDecoration.hasAverageRating: Boolean
    get() = averageRating != null && averageRating > 0

val RatingDecoration.hasUserRating: Boolean
    get() = userRating != null && userRating > 0
