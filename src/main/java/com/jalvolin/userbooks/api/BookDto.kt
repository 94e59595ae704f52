/*
 * Maps the book JSON onto Kotlin types through Moshi-generated adapters, one for the book and one
 * for each nested type. Moshi parses a book and all of its nested objects in one pass, so an error
 * thrown by a nested adapter fails the whole book. Dates such as published stay as raw strings and
 * are not parsed here, and each list keeps the order it has in the JSON.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter rejects a missing or null "id", the only property with no default,
 * and fails the whole book. A missing "contenttypetags" becomes an empty list and every other
 * field becomes null when absent.
 */
@JsonClass(generateAdapter = true)
data class BookDto(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String? = null,
    @Json(name = "author") val author: String? = null,
    @Json(name = "shareurl") val shareUrl: String? = null,
    @Json(name = "summary") val summary: String? = null,
    @Json(name = "grade") val grade: Float? = null,
    @Json(name = "cover") val cover: String? = null,
    @Json(name = "narrator") val narrator: String? = null,
    @Json(name = "translator") val translator: String? = null,
    @Json(name = "language") val language: String? = null,
    @Json(name = "published") val published: String? = null,
    @Json(name = "ebooklength") val ebookLength: Int? = null,
    @Json(name = "audiobooklength") val audiobookLength: Int? = null,
    @Json(name = "genres") val genres: List<Genre>? = null,
    @Json(name = "editions") val editions: List<Edition>? = null,
    @Json(name = "upcomingeditions") val upcomingEditions: List<Edition>? = null,
    @Json(name = "markets") val markets: List<String>? = null,
    @Json(name = "series") val series: Series? = null,
    @Json(name = "contenttypetags") val contentTypeTags: List<String> = emptyList(),
    @Json(name = "relatedreadingsurl") val relatedReadingsUrl: String? = null,
    @Json(name = "authorurl") val authorUrl: String? = null,
    @Json(name = "narratorurl") val narratorUrl: String? = null,
    @Json(name = "translatorurl") val translatorUrl: String? = null,
    @Json(name = "type") val type: String? = null,
) {

    // The genre reached through BookDto.genres has one non-null property, genreId, so a null or
    // missing "genreid" fails the whole enclosing book and not just the genre. The other
    // properties have no default values but are nullable, so they accept an explicit JSON null.
    @JsonClass(generateAdapter = true)
    data class Genre(
        @Json(name = "genreid") val  genreId: Int,
        @Json(name = "name") val name: String?,
        @Json(name = "parentid") val parentId: Int?,
        @Json(name = "booksurl") val booksUrl: String?
    )

    // Only "id" must be present and non-null. The position fields partIndex and partNumber are
    // read as separate keys with no check between them, and the same holds for count, so a series
    // can arrive with any mix of them set to null.
    @JsonClass(generateAdapter = true)
    data class Series(
        @Json(name = "id") val id: Int,
        @Json(name = "count") val count: Int?,
        @Json(name = "partindex") val partIndex: Int?,
        @Json(name = "prevbookid") val prevBookId: Int?,
        @Json(name = "nextbookid") val nextBookId: Int?,
        @Json(name = "name") val name: String?,
        @Json(name = "partnumber") val partNumber: Int?,
        @Json(name = "url") val url: String?
    )

    @JsonClass(generateAdapter = true)
    data class Edition(
        @Json(name = "id") val id: Int,
        @Json(name = "isbn") val isbn: String?,
        @Json(name = "format") val format: String?,
        @Json(name = "language") val language: String?,
        @Json(name = "published") val published: String?,
        @Json(name = "jalvoLinPublishDate") val jalvoLinPublishDate: String?,
        @Json(name = "jalvoLinUnpublishDate") val jalvoLinUnpublishDate: String?,
        @Json(name = "publisher") val publisher: String?,
        @Json(name = "copyrightOwners") val copyrightOwners: List<CopyrightOwner>?,
        @Json(name = "contributors") val contributors: List<Contributor>?,
    )

    // This is the only nested type with no required property, so an empty JSON object still
    // parses. The default values apply only when a key is absent. Because both types are nullable,
    // an explicit JSON null gives null.
    @JsonClass(generateAdapter = true)
    data class CopyrightOwner(
        @Json(name = "year") val year: Int? = 0,
        @Json(name = "name") val name: String? = "",
    )

    /**
     * Only "id" is required; all name parts may be null and are null when absent.
     */
    @JsonClass(generateAdapter = true)
    data class Contributor(
        @Json(name = "id") val id: Int,
        @Json(name = "firstname") val firstName: String? = null,
        @Json(name = "lastname") val lastName: String? = null,
        @Json(name = "displayname") val displayName: String? = null,
        @Json(name = "role") val role: String? = null,
        @Json(name = "description") val description: String? = null,
        @Json(name = "booksurl") val booksUrl: String? = null
    )
}
