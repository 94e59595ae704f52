/*
 * Declares the Moshi-mapped category tree: each ApiCategory carries a required id, title and
 * _links, an optional image, and an _embedded children list of further ApiCategory values, so
 * categories nest to any depth.
 */
package com.jalvolin.api.model.category

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCategory(
        @Json(name = "id")
        val id: Int,
        @Json(name = "title")
        val title: String,
        @Json(name = "image")
        val image: String? = null,
        @Json(name = "_links")
        val links: ApiCategoriesLinks,
        @Json(name = "_embedded")
        val embedded: EmbeddedSubCategories = EmbeddedSubCategories()
){
    @JsonClass(generateAdapter = true)
    data class EmbeddedSubCategories(
        @Json(name = "children")
        val subCategories: List<ApiCategory> = listOf()
    )

    /**
     * Only self is non-nullable; dynamiccontent, books and parent are Link? values with no
     * declared default.
     */
    @JsonClass(generateAdapter = true)
    data class ApiCategoriesLinks(
        @Json(name = "self")
        val self: Link,
        @Json(name = "dynamiccontent")
        val dynamicContent: Link?,
        @Json(name = "books")
        val books: Link?,
        @Json(name = "parent")
        val parent: Link?

    )
}
