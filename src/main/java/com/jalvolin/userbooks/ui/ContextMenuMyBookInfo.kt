/*
 * Bundles a book with its optional audiobook and ebook ISBNs, list tracking id and recommendation
 * dislike.
 */
package com.jalvolin.userbooks.ui

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.RecommendationDislike

data class ContextMenuMyBookInfo(
    val book: Book,
    val audiobookIsbn: String?,
    val ebookIsbn: String?,
    val listTrackingId: String?,
    val recommendationDislike: RecommendationDislike?,
)
