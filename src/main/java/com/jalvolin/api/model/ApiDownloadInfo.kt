/*
 * Models download details for a book: its numeric id plus an embedded list of downloads, each
 * carrying a byte size and an optional format.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Book
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDownloadInfo(
    @Json(name = "bookid") val bookId: Int,
    @Json(name = "_embedded") val embedded: Embedded,
) {

    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "downloads") val downloads: List<Download>,
    ) {

        @JsonClass(generateAdapter = true)
        data class Download(
            @Json(name = "filesizebytes") val fileSizeBytes: Long,
            @Json(name = "format") val format: Book.Edition.Format?,
        )
    }
}
