/*
 * Models a recommendation-seeds response: a list of seeds, each a key/value parameter with a
 * title, plus a links object that holds one Link under "recommendationsview".
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiRecommendationSeeds(
    @Json(name = "seeds") val seeds: List<ApiRecommendationSeed>,
    @Json(name = "_links") val apiLinks: ApiRecommendationSeedLinks,
) {

    @JsonClass(generateAdapter = true)
    data class ApiRecommendationSeedLinks(
        @Json(name = "recommendationsview") val recommendationsView: Link,
    )

    /**
     * Every field is a non-null String, so a missing or null key makes parsing fail in this type's
     * adapter.
     */
    @JsonClass(generateAdapter = true)
    data class ApiRecommendationSeed(
        @Json(name = "parameterkey") val parameterKey: String,
        @Json(name = "parametervalue") val parameterValue: String,
        @Json(name = "title") val title: String,
    )
}
