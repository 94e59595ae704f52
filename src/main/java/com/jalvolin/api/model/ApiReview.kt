/*
 * Moshi model for one review as exchanged with the API, mapping lowercase JSON keys onto
 * camel-case properties. When decoding through ApiReviewJsonAdapter, the non-nullable properties
 * are required, while the nullable ones may be absent or null.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.jalvolin.api.reviews.ApiSwiftReviewCategory
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ApiReview(
    @Json(name = "id")
    val id: String,
    @Json(name = "bookid")
    val bookId: Int,
    @Json(name = "reviewername")
    val reviewerName: String,
    @Json(name = "reviewtext")
    val reviewText: String,
    @Json(name = "title")
    val title: String?,
    @Json(name = "createdat")
    val createdAt: DateTime,
    @Json(name = "upvotecount")
    val upvoteCount: Int,
    @Json(name = "bookrating")
    val bookRating: Int?,
    @Json(name = "narrationrating")
    val narrationRating: Int?,
    @Json(name = "swiftreviews")
    val swiftReviews: List<ApiSwiftReviewCategory>?,
)
