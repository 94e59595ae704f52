package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.AudioBookSynchBookmark
import com.jalvolin.domainmodels.EbookSynchBookmark

interface SynchBookmarkService {
    /**
     * Each call maps a position in one format to the matching position in the other.
     */
    suspend fun fetchSynchedBookmark(
        audioBookPosition: Int,
        ebookIsbn: String,
        audioBookIsbn: String?
    ): FetchResult<EbookSynchBookmark>

    suspend fun fetchSynchAudioBookmark(
        ebookPosition: String,
        ebookIsbn: String,
        audioBookIsbn: String?
    ): FetchResult<AudioBookSynchBookmark>
}
