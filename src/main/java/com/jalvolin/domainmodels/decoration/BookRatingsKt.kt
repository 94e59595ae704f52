/*
 * True when either the book rating or the narration rating counts as set.
 */
@file:JvmName("BookRatingsKt")

package com.jalvolin.domainmodels.decoration

val BookRatings.hasAnyRating: Boolean get() = bookRating.hasRating || narrationRating.hasRating
