/*
 * Models a JSON object whose optional "_links" key defaults to null and whose "_embedded" key
 * defaults to a wrapper holding an empty categories list.
 */
package com.jalvolin.api.category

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
