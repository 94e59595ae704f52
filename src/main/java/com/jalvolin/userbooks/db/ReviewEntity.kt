/*
 * Holds a review row keyed only by the book identifier it refers to.
 */
package com.jalvolin.userbooks.db

data class ReviewEntity(
    @JvmField val bookId: Int
)
