package com.jalvolin.api.model

import com.jalvolin.domainmodels.Book

fun convertContributors(lite: ApiBookLite): List<Book.Contributor> {
    // A null embedded block, null contributors and an empty list all give an empty list.
    return lite.embedded?.contributors?.map { it.convert() }.orEmpty()
}

/**
 * The resulting Book is always marked available.
 */
fun ApiBookLite.toBook(): Book {
    val contributors = convertContributors(this)
    return Book(
        id = id,
        title = title,
        null,
        language = language,
        published,
        rating = Book.Rating(rating, null),
        null,
        image = image,
        shareUrl = shareUrl,
        null,
        null,
        editions = listOfNotNull(
            audioBookIsbn?.let {
                // One edition per ISBN present, giving zero to two editions. Both take the book's
                // published date and its contributors.
                Book.Edition(isbn = it, format = Book.Edition.Format.AudioBook, date = published, null, null, emptyList(), contributors, false, null)
            },
            eBookIsbn?.let {
                Book.Edition(isbn = it, format = Book.Edition.Format.Ebook, date = published, null, null, emptyList(), contributors, false, null)
            },
        ),
        emptyList(),
        emptyList(),
        series = series?.let {
            Book.Series(id = it.id, name = it.name, partNumber = it.partNumber, count = it.count)
        },
        contentTypeTags = contentTypeTags.mapNotNull { it.toContentTypeTag() },
        null,
        nextContentHref = links?.nextContent?.href,
        null,
        available = true,
        authors = convertContributors(this),
    )
}
