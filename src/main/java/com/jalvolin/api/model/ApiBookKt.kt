/*
 * Maps API book records onto domain Book types, turning format, tag and role strings into enum
 * values.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Book

internal fun ApiBook.Edition.convert(): Book.Edition? {
    val bookFormat = when (format) {
        "audioBook" -> Book.Edition.Format.AudioBook
        "eBook" -> Book.Edition.Format.Ebook
        else -> return null
    }
    return Book.Edition(
        isbn = isbn,
        format = bookFormat,
        published = published,
        availableFrom = availableFrom,
        jalvoLinUnpublishDate = jalvoLinUnpublishDate,
        copyrightOwners = copyrightOwners.map { Book.CopyrightOwner(it.year ?: 0, it.name ?: "") },
        contributors = contributors.map { it.convert() },
        previewEnabled = previewEnabled,
        publisher = publisher,
        singleSalesInfo = null,
    )
}

/**
 * Matching is exact and case-sensitive, so any other string, including "upcomingEbook", gives
 * null.
 */
fun String.toContentTypeTag(): Book.ContentTypeTag? = when (this) {
    "upcomingebook" -> Book.ContentTypeTag.UpcomingEbook
    "contentsynch" -> Book.ContentTypeTag.ContentSynch
    "upcomingaudiobook" -> Book.ContentTypeTag.UpcomingAudiobook
    "audiodrama" -> Book.ContentTypeTag.AudioDrama
    "abridged" -> Book.ContentTypeTag.Abridged
    else -> null
}

/**
 * Unlike the other two mappings, an unrecognised role never yields null but maps to Role.Unknown.
 */
internal fun ApiBook.Contributor.convert(): Book.Contributor = Book.Contributor(
    id = id,
    displayName = displayName,
    role = when (role) {
        "bb-editor" -> Book.Contributor.Role.Editor
        "bb-designer" -> Book.Contributor.Role.CoverArtist
        "bb-translator" -> Book.Contributor.Role.Translator
        "bb-narrator" -> Book.Contributor.Role.Narrator
        "bb-author" -> Book.Contributor.Role.Author
        else -> Book.Contributor.Role.Unknown
    },
    booksUrl = booksUrl,
)
