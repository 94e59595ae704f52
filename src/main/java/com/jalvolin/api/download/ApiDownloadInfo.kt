/*
 * Moshi models for a download-info response: a book id plus an _embedded object holding the
 * downloads, each with a byte size and an optional edition format.
 */
package com.jalvolin.api.download

import com.jalvolin.domainmodels.Book
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDownloadInfo(
    @Json(name = "bookid") val bookId: Int,
    @Json(name = "_embedded") val embedded: Embedded
) {
    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "downloads") val downloads: List<Download>
    ) {
        @JsonClass(generateAdapter = true)
        data class Download(
            @Json(name = "filesizebytes") val fileSizeBytes: Long,
            @Json(name = "format") val format: Book.Edition.Format?
        )
    }
}
