/*
 * Holds a category listing read from JSON: an optional _links, and an _embedded wrapper that
 * defaults to an empty one whose categories list defaults to empty.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoriesList(

    @Json(name = "_links")
    val links: Links? = null,

    @Json(name = "_embedded")
    val embedded: EmbeddedCategories = EmbeddedCategories()

) {

    @JsonClass(generateAdapter = true)
    data class EmbeddedCategories(
        @Json(name = "categories")
        val categories: List<CategoryItem> = emptyList()
    )

}
