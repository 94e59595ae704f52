/*
 * Pairs a book id with an integer rating, checked by isValid.
 */
package com.jalvolin.domainmodels.user_books

data class Rating(
    val bookId: Int,
    val rating: Int,
)
