/*
 * Converts the reduced API book into the domain Book, filling fields the lite record lacks with
 * null or empty values.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Book

/**
 * Returns an empty list when either the embedded section or its contributor list is null.
 */
fun convertContributors(lite: ApiBookLite): List<Book.Contributor> {
    return lite.embedded?.contributors?.map { it.convert() }.orEmpty()
}

/**
 * Contributors are converted once and reused for each edition and for contributorsUnknownEdition.
 * Content type tags whose conversion returns null are dropped.
 */
fun ApiBookLite.toBook(): Book {
    val contributors = convertContributors(this)
    return Book(
        id = id,
        title = title,
        summary = null,
        language = language,
        jalvolinPublishDate = published,
        originalPublishYear = null,
        bookRating = Book.Rating(rating, null, null),
        narratingRating = null,
        coverUrl = image,
        shareUrl = shareUrl,
        audiobookLength = null,
        ebookLengthInPages = null,
        editions = listOfNotNull(
            audioBookIsbn?.let {
                // Builds one edition per ISBN present. For example, setting only eBookIsbn gives a
                // single Ebook edition, and having neither gives an empty list. Each edition
                // shares the book's published date and contributors.
                Book.Edition(isbn = it, format = Book.Edition.Format.AudioBook, published = published, null, null, emptyList(), contributors, false, null, null)
            },
            eBookIsbn?.let {
                Book.Edition(isbn = it, format = Book.Edition.Format.Ebook, published = published, null, null, emptyList(), contributors, false, null, null)
            },
        ),
        upcomingEditions = emptyList(),
        genres = emptyList(),
        series = series?.let {
            Book.Series(id = it.id, name = it.name, partNumber = it.partNumber, numberOfBooks = it.count)
        },
        contentTypeTags = contentTypeTags.mapNotNull { it.toContentTypeTag() },
        relatedReadingsUrl = null,
        nextContentUrl = links?.nextContent?.href,
        contributorsUnknownEdition = contributors,
    )
}
