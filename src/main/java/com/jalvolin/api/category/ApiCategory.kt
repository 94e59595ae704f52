/*
 * Models one category as it appears in JSON: an id, a title, an optional image, a required links
 * object and an embedded list of child categories, which nests this same type to any depth.
 */
package com.jalvolin.api.category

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
    val embedded: EmbeddedSubCategories = EmbeddedSubCategories(),
) {
    @JsonClass(generateAdapter = true)
    data class ApiCategoriesLinks(
        @Json(name = "self")
        val self: Link,
        @Json(name = "dynamiccontent")
        val dynamicContent: Link?,
        @Json(name = "books")
        val books: Link?,
        @Json(name = "parent")
        val parent: Link?,
    )

    /**
     * A missing children key falls back to an empty list, so leaf categories parse without it.
     */
    @JsonClass(generateAdapter = true)
    data class EmbeddedSubCategories(
        @Json(name = "children")
        val subCategories: List<ApiCategory> = listOf(),
    )
}
