/*
 * Retrofit API for mapping a reading position between an ebook and its audiobook edition: one GET
 * sends an EPUB CFI and returns an audiobook bookmark, the other sends an audio position and
 * returns an ebook bookmark. Both pass the two ISBNs and request HAL+JSON.
 */
package app.bookmark.api

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.AudioBookSynchBookmark
import com.jalvolin.domainmodels.EbookSynchBookmark
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface BookPositionApi {
    // Get book bookmark
    @GET("bookposition/audiobook")
    @Headers("Accept: application/hal+json")
    suspend fun getAudiobookBookmark(
        @Query("epubcfi") ebookPosition: String,
        @Query("ebookisbn") ebookIsbn: String,
        @Query("audiobookisbn") audioBookIsbn: String,
    ): FetchResult<AudioBookSynchBookmark>

    // Get book bookmark
    @GET("bookposition/ebook")
    @Headers("Accept: application/hal+json")
    suspend fun getEbookBookmark(
        @Query("audioposition") audioBookPosition: Int,
        @Query("ebookisbn") ebookIsbn: String,
        @Query("audiobookisbn") audioBookIsbn: String,
    ): FetchResult<EbookSynchBookmark>
}
