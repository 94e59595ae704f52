/*
 * Converts API book models into the domain Book, and turns Retrofit HTTP errors into domain
 * exceptions. ApiBookService uses both as steps in its result pipelines. The conversion runs
 * inside mapSuccess, and the error mapping runs inside mapHttpException.
 */
package com.jalvolin.api.service

import com.jalvolin.api.book.ApiBook
import com.jalvolin.api.book.badges.toBadge
import com.jalvolin.api.book.toContentTypeTag
import com.jalvolin.api.book.toEdition
import com.jalvolin.api.book.toRating
import com.jalvolin.domain.exception.DisapprovedBookException
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.review.SwiftReviewItem
import retrofit2.HttpException

/**
 * Null ratings and series stay null; editions, content type tags and badges that fail to convert
 * are dropped, while every genre is kept.
 */
internal fun ApiBook.mapApiBookToBook(): Book =
    Book(
        id = id,
        title = title,
        summary = summary,
        language = language,
        jalvolinPublishDate = jalvolinPublishDate,
        originalPublishYear = originalPublishYear,
        bookRating = bookRating?.let(::toRating),
        narratingRating = narratingRating?.let(::toRating),
        coverUrl = cover,
        shareUrl = shareUrl,
        audiobookLength = audioBookLength,
        ebookLengthInPages = ebookLengthInPages,
        editions = editions.mapNotNull(::toEdition),
        upcomingEditions = upcomingEditions.mapNotNull(::toEdition),
        genres =
            genres
                .map {
                    // A null genre name or booksUrl becomes an empty string, so each genre still
                    // yields a Genre instead of being filtered out.
                    Book.Genre(
                        id = it.genreId,
                        name = it.name ?: "",
                        parentId = it.parentId,
                        booksUrl = it.booksUrl ?: "",
                    )
                },
        series =
            series?.let { series ->
                Book.Series(
                    id = series.id,
                    name = series.name,
                    partNumber = series.partNumber,
                    numberOfBooks = series.count,
                )
            },
        contentTypeTags = contentTypeTags.mapNotNull { it.toContentTypeTag() },
        relatedReadingsUrl = relatedReadingsUrl,
        nextContentUrl = nextContentUrl,
        appViewUrl = appViewUrl,
        subtitle = subtitle,
        badges = badges.mapNotNull { it.toBadge() },
        ebookDurationSeconds = ebookDurationSeconds,
        swiftWords = swiftWords.map { SwiftReviewItem(it.id, it.translationKey) },
        narratingSwiftWords = narratingSwiftWords.map { SwiftReviewItem(it.id, it.translationKey) },
    )

// Not found and gone responses mean the book is disapproved.
internal fun HttpException.toDomainException(): Exception {
    // If the exception carries no response, there is no status code to check, so the same
    // exception is returned as is.
    val network = response() ?: return this

    // Only the status code is inspected. Headers and body play no part in the choice.
    return when (network.code()) {
        // For example, a 410 becomes DisapprovedBookException, while a 500 becomes a new
        // HttpException built from the same response.
        404, 410 -> DisapprovedBookException()
        else -> HttpException(network)
    }
}
