/*
 * Describes a response body made of a count, a Links object and an embedded list of interest
 * items, with @Json mapping each property to its JSON key.
 */
package com.jalvolin.api.dalrorel

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDalroRelInterests(
    @Json(name = "count") val count: Int,
    @Json(name = "_links") val links: Links,
    @Json(name = "_embedded") val embedded: Embedded,
) {
    @JsonClass(generateAdapter = true)
    data class Embedded(
        @Json(name = "recommendationinputs") val inputs: List<ApiInterests>
    ) {
        /**
         * description and like default to null, so either may be absent from the JSON, while
         * entityType, entityId and title must be present.
         */
        @JsonClass(generateAdapter = true)
        data class ApiInterests(
            @Json(name = "entityType") val entityType: String,
            @Json(name = "entityId") val entityId: String,
            @Json(name = "title") val title: String,
            @Json(name = "description") val description: String? = null,
            @Json(name = "like") val like: Boolean? = null,
        )
    }
}
