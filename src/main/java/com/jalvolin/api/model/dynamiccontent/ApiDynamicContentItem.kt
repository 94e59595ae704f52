/*
 * Describes one dynamic content item decoded from JSON by Moshi through generated adapters, each
 * property bound to an explicit JSON key. Fields with defaults may be absent from the payload,
 * while id, type and _links must be present.
 */
package com.jalvolin.api.model.dynamiccontent

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDynamicContentItem(
    @Json(name = "id") val id: Int,
    @Json(name = "trackingid") val trackingId: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "type") val type: String,
    @Json(name = "count") val count: Int? = null,
    @Json(name = "render") val render: ApiRender = ApiRender(),
    @Json(name = "tags") val tags: List<String> = emptyList(),
    @Json(name = "_links") val links: Links,
) {
    /**
     * A missing color decodes to an empty string, and a missing render object to an instance with
     * that default.
     */
    @JsonClass(generateAdapter = true)
    data class ApiRender(@Json(name = "color") val color: String = "")

    companion object {
        /**
         * Fixed list of content type names; decoding does not check type against it.
         */
        val SUPPORTED_CONTENT_TYPES = listOf(
            "BookList",
            "BookTopList",
            "BookPromo",
            "ConsumableBookPromo",
            "CategoryList",
            "SeriesPromo",
            "ReviewPrompt",
            "BrowseButton",
            "SearchAppLink",
            "InspirationAppLink",
            "SeededRecommendation",
            "DynamicBanner",
            "TitleItem",
            "SearchSampleList",
        )
    }
}
