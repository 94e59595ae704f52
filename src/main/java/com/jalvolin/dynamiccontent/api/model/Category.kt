/*
 * Holds one category read from JSON: id is required and fulfils DtoWithId, while title, image,
 * parentid and _links default to null.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    @Json(name = "id")
    override val id: Int,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "image")
    val image: String? = null,
    @Json(name = "parentid")
    val parentId: Int? = null,

    @Json(name = "_links")
    val links: Links? = null

) : DtoWithId
