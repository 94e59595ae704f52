/*
 * Models one dynamic content item as Moshi reads it, with each JSON key named by @Json. The keys
 * for properties with declared defaults may be absent, while "id", "type", "rendertype" and
 * "_links" have no default.
 */
package com.jalvolin.api.dynamiccontent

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
    @Json(name = "rendertype") val renderType: String?,
    @Json(name = "tags") val tags: List<String> = listOf(),
    @Json(name = "_links") val links: Links
) {
    /**
     * Nested render settings for an item; when the "color" key is missing, the declared default is
     * used.
     */
    @JsonClass(generateAdapter = true)
    data class ApiRender(@Json(name = "color") val color: String = "")

    companion object {
        /**
         * A fixed list of item type names, kept in the companion object so that every caller
         * shares the same instance.
         */
        @Suppress("UnusedPrivateProperty")
        val ITEM_TYPES: List<String?> = listOf(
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
            "SearchSampleList"
        )
    }
}
