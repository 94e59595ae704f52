package com.jalvolin.domain.service

interface SynchBookmarkService {
    /**
     * Neither call returns a result. Audio is keyed by ISBN, ebook by book id.
     */
    suspend fun fetchSynchAudioBookmark(
        isbn: String,
        profileToken: String,
        bookmark: String
    )

    suspend fun fetchSynchEbookBookmark(
        bookId: Int,
        profileToken: String,
        bookmark: String
    )
}
