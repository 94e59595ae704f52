/*
 * Moshi codegen adapters turn a JSON response into nested data classes: the root's "_embedded"
 * object holds a "recommendationinputs" array, and each entry's own "_embedded" object wraps one
 * ApiBookLite.
 */
package com.jalvolin.api.dalrorel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.jalvolin.api.book.lite.ApiBookLite
import com.jalvolin.domainmodels.Links

@JsonClass(generateAdapter = true)
data class ApiDalroRelBooks(
    @Json(name = "_embedded") val embedded: Embedded,
    @Json(name = "_links") val links: Links,
) {
    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "recommendationinputs") val inputs: List<RecommendationInput>,
    ) {
        /**
         * Only title and description may be absent, defaulting to null; a missing required field
         * makes the generated adapter throw during parsing.
         */
        @JsonClass(generateAdapter = true)
        data class RecommendationInput(
            @Json(name = "entityId") val entityId: String,
            @Json(name = "entityType") val entityType: String,
            @Json(name = "title") val title: String? = null,
            @Json(name = "description") val description: String? = null,
            @Json(name = "_embedded") val embedded: EmbeddedBooks,
        )

        @JsonClass(generateAdapter = true)
        data class EmbeddedBooks(
            @Json(name = "book") val book: ApiBookLite,
        )
    }
}
