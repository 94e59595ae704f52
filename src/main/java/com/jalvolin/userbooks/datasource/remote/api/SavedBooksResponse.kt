/*
 * Describes the JSON body of the saved-books listing: a count, links, and an embedded list of
 * saved books, each with a book id under the key "bookid" and a date.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.jalvolin.userbooks.api.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class SavedBooksResponse(
    @Json(name = "count") val count: Int,
    @Json(name = "_links") val links: Links,
    @Json(name = "_embedded") val embedded: Embedded
)
{
    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "savedBooks") val apiSavedBooks: List<ApiSavedBook>
    )

    @JsonClass(generateAdapter = true)
    data class ApiSavedBook(
        @Json(name = "bookid") val bookId: Int,
        @Json(name = "date") val date: DateTime
    )
}
