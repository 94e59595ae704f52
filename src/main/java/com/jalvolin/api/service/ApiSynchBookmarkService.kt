package com.jalvolin.api.service

import com.jalvolin.api.SynchBookmarkApi
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.SynchBookmarkService

class ApiSynchBookmarkService(private val synchBookmarkApi: SynchBookmarkApi) : SynchBookmarkService {
    override suspend fun fetchSynchAudioBookmark(
        userId: String,
        bookId: String,
        market: String,
    ): FetchResult<SynchBookmarkService.AudioBookmarkResponse> {
        // Here the market is passed as a String, after the user and book.
        return synchBookmarkApi.getSynchedAudioBookmark(userId, bookId, market)
    }

    override suspend fun fetchSynchEbookBookmark(
        market: Int,
        userId: String,
        bookId: String,
    ): FetchResult<SynchBookmarkService.EbookBookmarkResponse> {
        // Argument order differs from the audio call: market is an Int and comes first.
        return synchBookmarkApi.getSynchedEbookBookmark(market, userId, bookId)
    }
}
