/*
 * Declares the Moshi-mapped shape of a category list response: optional _links and an _embedded
 * wrapper holding the categories, both defaulting when absent.
 */
package com.jalvolin.api.model.category

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCategoriesList(
    @Json(name = "_links") val links: Links? = null,
    @Json(name = "_embedded") val embedded: EmbeddedCategories = EmbeddedCategories(),
) {
    @JsonClass(generateAdapter = true)
    data class EmbeddedCategories(
        @Json(name = "categories") val categories: List<ApiCategory> = emptyList(),
    )
}
