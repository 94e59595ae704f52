/*
 * Holds result counts per search category; each defaults to -1.
 */
package com.jalvolin.search.repository

data class SearchMetadata(
    val booksCount: Int = -1,
    val authorsCount: Int = -1,
    val narratorsCount: Int = -1
)
