package com.jalvolin.api.service

import com.jalvolin.api.model.ApiBook
import com.jalvolin.api.model.convert
import com.jalvolin.api.model.toContentTypeTag
import com.jalvolin.domain.exception.DisapprovedBookException
import com.jalvolin.domainmodels.Book
import retrofit2.HttpException

/**
 * Null ratings and series stay null; editions and content type tags that fail to convert are
 * dropped, while every genre is kept.
 */
internal fun ApiBook.mapApiBookToBook(): Book =
    Book(
        id = id,
        title = title,
        summary = summary,
        language = language,
        published = published,
        bookRating =
            bookRating?.let {
                Book.Rating(
                    averageRating = it.averageRating,
                    numberOfRatings = it.numberOfRatings,
                )
            },
        narratingRating =
            narratingRating?.let {
                Book.Rating(
                    averageRating = it.averageRating,
                    numberOfRatings = it.numberOfRatings,
                )
            },
        cover = cover,
        shareUrl = shareUrl,
        audioBookLength = audioBookLength,
        eBookLength = eBookLength,
        editions =
            editions
                .mapNotNull(ApiBook.Edition::convert),
        upcomingEditions =
            upcomingEditions
                .mapNotNull(ApiBook.Edition::convert),
        genres =
            genres
                .map {
                    // Missing name or booksUrl become empty strings rather than null.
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
                    count = series.count,
                )
            },
        contentTypeTags =
            contentTypeTags
                .mapNotNull(String::toContentTypeTag),
        relatedReadingsUrl = relatedReadingsUrl,
        nextContentUrl = nextContentUrl,
        appViewUrl = appViewUrl,
        subtitle = subtitle,
        ebookDurationSeconds = ebookDurationSeconds,
    )

// Not found and gone responses mean the book is disapproved.
internal fun HttpException.toDomainException(): Exception {
    // Without a raw response there is no status code, so the original exception is returned
    // unchanged.
    val network = response() ?: return this

    return when (network.code()) {
        // Any other code gets a new HttpException over the same response, so the original
        // exception's stack trace is not kept.
        404, 410 -> DisapprovedBookException()
        else -> HttpException(network)
    }
}
