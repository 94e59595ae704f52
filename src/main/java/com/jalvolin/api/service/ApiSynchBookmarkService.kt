package com.jalvolin.api.service

import com.jalvolin.api.SynchBookmarkApi
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.SynchBookmarkService
import com.jalvolin.domainmodels.AudioBookSynchBookmark
import com.jalvolin.domainmodels.EbookSynchBookmark

class ApiSynchBookmarkService(private val synchBookmarkApi: SynchBookmarkApi) : SynchBookmarkService {
    override suspend fun fetchSynchedBookmark(
        audioBookPosition: Int,
        ebookIsbn: String,
        audioBookIsbn: String?,
    ): FetchResult<EbookSynchBookmark> {
        // The audiobook position comes first; a null audioBookIsbn is left out of the query.
        return synchBookmarkApi.getSynchedEbookBookmark(audioBookPosition, ebookIsbn, audioBookIsbn)
    }

    override suspend fun fetchSynchAudioBookmark(
        ebookPosition: String,
        ebookIsbn: String,
        audioBookIsbn: String?,
    ): FetchResult<AudioBookSynchBookmark> {
        // The ebook position is an epubcfi String, unlike the Int audiobook position above.
        return synchBookmarkApi.getSynchedAudioBookmark(ebookPosition, ebookIsbn, audioBookIsbn)
    }
}
