/*
 * Review payload whose Json annotations map bookId to "bookid", reviewerName to "reviewername" and
 * swiftReviews to "swiftWordIds".
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateApiReview(
    @Json(name = "id") val id: String,
    @Json(name = "bookid") val bookId: Int,
    @Json(name = "reviewername") val reviewerName: String,
    @Json(name = "reviewtext") val reviewText: String,
    @Json(name = "title") val title: String?,
    @Json(name = "swiftWordIds") val swiftReviews: List<Int>?,
)
