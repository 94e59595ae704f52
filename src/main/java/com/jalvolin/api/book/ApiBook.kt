/*
 * Describes the JSON shape of a book as the API returns it, so Moshi's generated adapters can turn
 * one response into an ApiBook with its series, genres, ratings and editions nested inside. Each
 * nested class maps one nested JSON object, matched by the key in its @Json name. The DateTime
 * fields need an adapter for Joda DateTime registered on the Moshi instance that reads this, since
 * Moshi has none built in.
 */
package com.jalvolin.api.book

import com.jalvolin.api.book.badges.ApiBadge
import com.jalvolin.api.book.lite.ApiSingleSalesInfo
import com.jalvolin.api.converters.NullToEmptyList
import com.jalvolin.api.reviews.ApiSwiftReviewItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * Non-null fields without a default, such as title, shareUrl and contentTypeTags, must be present
 * and non-null or parsing fails. Fields with a default take it only when the key is absent. For
 * example, badges becomes an empty list when missing, but an explicit null still fails because the
 * type is non-null.
 */
@JsonClass(generateAdapter = true)
data class ApiBook(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "summary") val summary: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "language") val language: String,
    @Json(name = "published") val jalvolinPublishDate: DateTime?,
    @Json(name = "originalpublishyear") val originalPublishYear: Int?,
    @Json(name = "rating") val bookRating: Rating?,
    @Json(name = "narratingRating") val narratingRating: Rating?,
    @Json(name = "cover") val cover: String?,
    @Json(name = "shareurl") val shareUrl: String,
    @Json(name = "audiobooklength") val audioBookLength: Int?,
    @Json(name = "ebooklength") val ebookLengthInPages: Int?,
    @Json(name = "editions") @NullToEmptyList val editions: List<Edition> = emptyList(),
    @Json(name = "upcomingeditions") @NullToEmptyList val upcomingEditions: List<Edition> = emptyList(),
    @Json(name = "genres") @NullToEmptyList val genres: List<Genre> = emptyList(),
    @Json(name = "series") val series: Series?,
    @Json(name = "contenttypetags") val contentTypeTags: List<String>,
    @Json(name = "relatedreadingsurl") val relatedReadingsUrl: String?,
    @Json(name = "nextcontenturl") val nextContentUrl: String?,
    @Json(name = "bookappviewurl") val appViewUrl: String?,
    @Json(name = "ebookduration") val ebookDurationSeconds: Long?,
    @Json(name = "badges") val badges: List<ApiBadge> = emptyList(),
    @Json(name = "swiftWords") val swiftWords: List<ApiSwiftReviewItem> = emptyList(),
    @Json(name = "narratingSwiftWords") val narratingSwiftWords: List<ApiSwiftReviewItem> = emptyList(),
) {

    // partNumber and count are nullable, so a series object missing either of them still parses.
    @JsonClass(generateAdapter = true)
    data class Series(
        @Json(name = "id") val id: Int,
        @Json(name = "name") val name: String,
        @Json(name = "partnumber") val partNumber: Int?,
        @Json(name = "count") val count: Int?
    )

    @JsonClass(generateAdapter = true)
    data class Genre(
        @Json(name = "genreid") val genreId: Int,
        @Json(name = "name") val name: String?,
        @Json(name = "parentid") val parentId: Int?,
        @Json(name = "booksurl") val booksUrl: String?
    )

    // averageRating and numberOfRatings are required. ratingDistribution is null when its key is
    // absent or null.
    @JsonClass(generateAdapter = true)
    data class Rating(
        @Json(name = "ratingValue") val averageRating: Float,
        @Json(name = "numberOfRatings") val numberOfRatings: Int,
        @Json(name = "ratingDistribution") val ratingDistribution: RatingDistribution? = null,
    ) {

        /**
         * Maps the JSON keys "1" to "5" onto star counts. All five counts are required, so a
         * distribution missing key "3", for example, fails the whole book.
         */
        @JsonClass(generateAdapter = true)
        data class RatingDistribution(
            @Json(name = "1") val oneStar: Int,
            @Json(name = "2") val twoStars: Int,
            @Json(name = "3") val threeStars: Int,
            @Json(name = "4") val fourStars: Int,
            @Json(name = "5") val fiveStars: Int,
        )
    }

    // Only id and isbn are required. previewEnabled becomes false when its key is absent, but an
    // explicit null fails because the field is a non-null Boolean.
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
        @Json(name = "publisher") val publisher: String? = null,
        @Json(name = "singlesale") val singleSalesInfo: ApiSingleSalesInfo? = null,
    )

    // Every field is required and non-null, so a contributor lacking booksurl fails parsing.
    @JsonClass(generateAdapter = true)
    data class Contributor(
        @Json(name = "id") val id: Int,
        @Json(name = "displayname") val displayName: String,
        @Json(name = "role") val role: String,
        @Json(name = "booksurl") val booksUrl: String
    )

    // year falls back to 0 only when its key is absent. An explicit null stays null because the
    // field is nullable.
    @JsonClass(generateAdapter = true)
    data class CopyrightOwner(
        @Json(name = "year") val year: Int? = 0,
        @Json(name = "name") val name: String?
    )
}
