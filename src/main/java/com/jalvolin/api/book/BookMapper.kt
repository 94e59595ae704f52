/*
 * Maps API book records into the domain Book model. toEdition converts an edition and drops any
 * edition whose format string it does not recognise. toRating converts ratings, and
 * toContentTypeTag maps tag strings. Each is a standalone function with no shared state. Null
 * nested values fall back to zero, an empty string or null rather than failing.
 */
package com.jalvolin.api.book

import app.contributor3.parseRole

import com.jalvolin.domainmodels.Book

/**
 * Returns null when the format is neither "audioBook" nor "eBook". The match is case-sensitive, so
 * "audiobook" also yields null and the edition is dropped before any other field is read.
 */
fun toEdition(edition: ApiBook.Edition): Book.Edition? {
    val format = when (edition.format) {
        "audioBook" -> Book.Edition.Format.AudioBook
        "eBook" -> Book.Edition.Format.Ebook

        else -> null
    } ?: return null

    return Book.Edition(
        isbn = edition.isbn,
        format = format,
        published = edition.published,
        availableFrom = edition.availableFrom,
        jalvoLinUnpublishDate = edition.jalvoLinUnpublishDate,
        copyrightOwners = edition.copyrightOwners.map {
            // A missing year becomes 0 and a missing name an empty string, so every owner in the
            // list is kept.
            Book.CopyrightOwner(
                year = it.year ?: 0,
                name = it.name.orEmpty(),
            )
        },
        contributors = edition.contributors.map {
            Book.Contributor(
                role = it.role.parseRole(),
                displayName = it.displayName,
                booksUrl = it.booksUrl,
                id = it.id,
            )
        },
        previewEnabled = edition.previewEnabled,
        publisher = edition.publisher,
        singleSalesInfo = edition.singleSalesInfo?.let {
            Book.SingleSalesInfo(
                streamingStartDate = it.streamingStartDate,
            )
        },
    )
}

/**
 * A null rating distribution produces a distribution with all five counts at zero.
 */
fun toRating(it: ApiBook.Rating) = Book.Rating(
    averageRating = it.averageRating,
    numberOfRatings = it.numberOfRatings,
    ratingDistribution = Book.Rating.RatingDistribution(
        oneStar = it.ratingDistribution?.oneStar ?: 0,
        twoStars = it.ratingDistribution?.twoStars ?: 0,
        threeStars = it.ratingDistribution?.threeStars ?: 0,
        fourStars = it.ratingDistribution?.fourStars ?: 0,
        fiveStars = it.ratingDistribution?.fiveStars ?: 0,
    ),
)

/**
 * Only exact lower-case matches map to a tag, so "Abridged" or any unknown tag gives null.
 */
fun String.toContentTypeTag() =
    when (this) {
        "abridged" -> Book.ContentTypeTag.Abridged
        "ebookwithaudio" -> Book.ContentTypeTag.EbookWithAudio
        "contentsynch" -> Book.ContentTypeTag.ContentSynch
        "upcomingebook" -> Book.ContentTypeTag.UpcomingEbook
        "upcomingaudiobook" -> Book.ContentTypeTag.UpcomingAudiobook
        "audiodrama" -> Book.ContentTypeTag.AudioDrama
        else -> null
    }
