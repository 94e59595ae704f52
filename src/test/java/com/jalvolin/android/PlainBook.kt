package com.jalvolin.android

import com.jalvolin.domainmodels.Book

/** A book with no optional data, for tests that only look at its editions or identity. */
fun plainBook(editions: List<Book.Edition> = emptyList(), upcoming: List<Book.Edition> = emptyList()) = Book(
    id = 1,
    title = "Title",
    summary = null,
    language = "sv",
    jalvolinPublishDate = null,
    originalPublishYear = null,
    bookRating = null,
    narratingRating = null,
    coverUrl = null,
    shareUrl = "https://example.test/share/1",
    audiobookLength = null,
    ebookLengthInPages = null,
    editions = editions,
    upcomingEditions = upcoming,
    genres = emptyList(),
    series = null,
    contentTypeTags = emptyList(),
    relatedReadingsUrl = null,
    nextContentUrl = null,
    badges = emptyList(),
    ebookDurationSeconds = null,
)
