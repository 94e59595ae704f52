/*
 * Maps a reading position between the ebook and the audiobook of a title. An audio position
 * returns the matching ebook bookmark, and an EPUB CFI returns the matching audio bookmark.
 */
package com.jalvolin.api

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.AudioBookSynchBookmark
import com.jalvolin.domainmodels.EbookSynchBookmark
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface SynchBookmarkApi {

    /**
     * audioBookIsbn is nullable. Retrofit leaves a null query value out of the URL, so the server
     * then gets only the position and the ebook ISBN.
     */
    @GET("bookposition/ebook")
    @Headers(value = ["Accept: application/hal+json"])
    suspend fun getSynchedEbookBookmark(
        @Query("audioposition") audioBookPosition: Int,
        @Query("ebookisbn") ebookIsbn: String,
        @Query("audiobookisbn") audioBookIsbn: String?
    ): FetchResult<EbookSynchBookmark>

    /**
     * The CFI string is URL-encoded as a query value; the null rule for audiobookisbn is the same
     * as above.
     */
    @GET("bookposition/audiobook")
    @Headers(value = ["Accept: application/hal+json"])
    suspend fun getSynchedAudioBookmark(
        @Query("epubcfi") ebookPosition: String,
        @Query("ebookisbn") ebookIsbn: String,
        @Query("audiobookisbn") audioBookIsbn: String?
    ): FetchResult<AudioBookSynchBookmark>
}
