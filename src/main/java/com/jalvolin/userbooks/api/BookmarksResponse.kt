/*
 * Models a Moshi-mapped bookmarks response: a count, optional links, and an embedded list of
 * bookmarks, each holding a book id and optional reading state.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class BookmarksResponse(
    @Json(name = "count") val count: Int,
    @Json(name = "_links") val links: Links?,
    @Json(name = "_embedded") val embedded: Embedded,
) {
    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "bookmarks") val bookmarks: List<ApiBookmark> = emptyList(),
    )

    @JsonClass(generateAdapter = true)
    data class ApiBookmark(
        @Json(name = "bookId") val bookId: Int,
        @Json(name = "latestUpdate") val latestUpdate: DateTime? = null,
        @Json(name = "latestFormat") val latestFormat: String? = null,
        @Json(name = "ebookPosition") val ebookPosition: String? = null,
        @Json(name = "audioBookPosition") val audioBookPosition: Int? = null,
        @Json(name = "progress") val progress: Double? = null
    )
}
