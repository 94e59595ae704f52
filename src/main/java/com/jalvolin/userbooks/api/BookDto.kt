package com.jalvolin.userbooks.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter rejects a missing or null "id" or "contenttypetags", since those
 * properties are non-null with no default, and fails the whole book. Every other field becomes
 * null when absent.
 */
@JsonClass(generateAdapter = true)
data class BookDto(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String?,
    @Json(name = "author") val author: String?,
    @Json(name = "shareurl") val shareUrl: String?,
    @Json(name = "summary") val summary: String?,
    @Json(name = "grade") val grade: Float?,
    @Json(name = "cover") val cover: String?,
    @Json(name = "narrator") val narrator: String?,
    @Json(name = "translator") val translator: String?,
    @Json(name = "language") val language: String?,
    @Json(name = "published") val published: String?,
    @Json(name = "ebooklength") val ebookLength: Int?,
    @Json(name = "audiobooklength") val audiobookLength: Int?,
    @Json(name = "genres") val genres: List<Genre>?,
    @Json(name = "editions") val editions: List<Edition>?,
    @Json(name = "upcomingeditions") val upcomingEditions: List<Edition>?,
    @Json(name = "markets") val markets: List<String>?,
    @Json(name = "series") val series: Series?,
    @Json(name = "contenttypetags") val contentTypeTags: List<String>,
    @Json(name = "relatedreadingsurl") val relatedReadingsUrl: String?,
    @Json(name = "authorurl") val authorUrl: String?,
    @Json(name = "narratorurl") val narratorUrl: String?,
    @Json(name = "translatorurl") val translatorUrl: String?,
    @Json(name = "type") val type: String?,
) {

    /**
     * Only "genreid" is required here; a genre without it fails parsing of the enclosing book.
     */
    @JsonClass(generateAdapter = true)
    data class Genre(
        @Json(name = "genreid") val  genreId: Int,
        @Json(name = "name") val name: String?,
        @Json(name = "parentid") val parentId: Int?,
        @Json(name = "booksurl") val booksUrl: String?
    )

    /**
     * Only "id" is required; every position and link field may be null.
     */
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

    /**
     * These keys are camelCase, unlike the lowercase keys elsewhere. Moshi matches names
     * case-sensitively, so changing either side drops the value to null.
     */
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

    /**
     * An absent key takes the default (0 or an empty string), but an explicit JSON null still
     * yields null. Readers must handle both.
     */
    @JsonClass(generateAdapter = true)
    data class CopyrightOwner(
        @Json(name = "year") val year: Int? = 0,
        @Json(name = "name") val name: String? = "",
    )

    /**
     * Only "id" is required; all name parts may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Contributor(
        @Json(name = "id") val id: Int,
        @Json(name = "firstname") val firstName: String?,
        @Json(name = "lastname") val lastName: String?,
        @Json(name = "displayname") val displayName: String?,
        @Json(name = "role") val role: String?,
        @Json(name = "description") val description: String?,
        @Json(name = "booksurl") val booksUrl: String?
    )
}
