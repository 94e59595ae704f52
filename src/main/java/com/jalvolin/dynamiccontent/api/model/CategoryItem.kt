/*
 * Models one category from JSON: a required id, optional display fields and a parent id, and
 * nested child categories.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryItem(
    @Json(name = "id") override val id: Int,
    @Json(name = "image") val image: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "parentid") val parentId: Int? = null,
    @Json(name = "_links") val links: Links? = null,
    @Json(name = "_embedded") val embedded: EmbeddedSubCategories = EmbeddedSubCategories(),
) : DtoWithId {

    /**
     * Holds the child list, so category trees can nest to any depth.
     */
    @JsonClass(generateAdapter = true)
    data class EmbeddedSubCategories(
        @Json(name = "children") val children: List<CategoryItem> = listOf(),
    )
}
