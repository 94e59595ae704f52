package com.jalvolin.api.model

import com.jalvolin.api.converters.NullToEmptyList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * List fields with the NullToEmptyList qualifier fall back to an empty list when their key is
 * absent. Other non-null fields, such as contentTypeTags, id and shareUrl, must be present in the
 * JSON.
 */
@JsonClass(generateAdapter = true)
data class ApiBook(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "summary") val summary: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "language") val language: String,
    @Json(name = "published") val published: DateTime?,
    @Json(name = "rating") val bookRating: Rating?,
    @Json(name = "narratingRating") val narratingRating: Rating?,
    @Json(name = "cover") val cover: String?,
    @Json(name = "shareurl") val shareUrl: String,
    @Json(name = "audiobooklength") val audioBookLength: Int?,
    @Json(name = "ebooklength") val eBookLength: Int?,
    @Json(name = "editions") @NullToEmptyList val editions: List<Edition> = emptyList(),
    @Json(name = "upcomingeditions") @NullToEmptyList val upcomingEditions: List<Edition> = emptyList(),
    @Json(name = "genres") @NullToEmptyList val genres: List<Genre> = emptyList(),
    @Json(name = "series") val series: Series?,
    @Json(name = "contenttypetags") val contentTypeTags: List<String>,
    @Json(name = "relatedreadingsurl") val relatedReadingsUrl: String?,
    @Json(name = "nextcontenturl") val nextContentUrl: String?,
    @Json(name = "bookappviewurl") val appViewUrl: String?,
    @Json(name = "ebookduration") val ebookDurationSeconds: Long?
) {
    /**
     * Shared by both bookRating and narratingRating, so the two ratings have the same JSON shape.
     */
    @JsonClass(generateAdapter = true)

    data class Rating(
        @Json(name = "ratingValue") val averageRating: Float,
        @Json(name = "numberOfRatings") val numberOfRatings: Int
    )

    /**
     * Here previewEnabled falls back to false and publisher to null when their keys are missing.
     * Each of the four date fields may be null on its own.
     */
    @JsonClass(generateAdapter = true)
    data class Edition(
        @Json(name = "id") val id: Int,
        @Json(name = "isbn") val isbn: String,
        @Json(name = "format") val format: String?,
        @Json(name = "published") val published: DateTime?,
        @Json(name = "availablefrom") val availableFrom: DateTime?,
        @Json(name = "jalvoLinPublishDate") val jalvoLinPublishDate: DateTime?,
        @Json(name = "jalvoLinUnpublishDate") val jalvoLinUnpublishDate: DateTime?,
        @Json(name = "copyrightOwners") @NullToEmptyList val copyrightOwners: List<CopyrightOwner> = emptyList(),
        @Json(name = "contributors") @NullToEmptyList val contributors: List<Contributor> = emptyList(),
        @Json(name = "previewenabled") val previewEnabled: Boolean = false,
        @Json(name = "publisher") val publisher: String? = null
    )

    /**
     * Here partNumber and count are nullable, so a series entry can carry only its id and name.
     */
    @JsonClass(generateAdapter = true)
    data class Series(
        @Json(name = "id") val id: Int,
        @Json(name = "name") val name: String,
        @Json(name = "partnumber") val partNumber: Int?,
        @Json(name = "count") val count: Int?
    )

    /**
     * A missing year key gives 0, while an explicit JSON null gives null, because the type is
     * nullable.
     */
    @JsonClass(generateAdapter = true)
    data class CopyrightOwner(
        @Json(name = "year") val year: Int? = 0,
        @Json(name = "name") val name: String?
    )

    @JsonClass(generateAdapter = true)
    data class Genre(
        @Json(name = "genreid") val genreId: Int,
        @Json(name = "name") val name: String?,
        @Json(name = "parentid") val parentId: Int?,
        @Json(name = "booksurl") val booksUrl: String?
    )

    /**
     * Every field is non-null with no default, so one incomplete contributor fails the whole
     * book's parse.
     */
    @JsonClass(generateAdapter = true)
    data class Contributor(
        @Json(name = "id") val id: Int,
        @Json(name = "displayname") val displayName: String,
        @Json(name = "role") val role: String,
        @Json(name = "booksurl") val booksUrl: String,
    )
}
