/*
 * Holds a required self link plus next and prev links that default to null.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Links(
    @Json(name = "self")
    val self: Link,
    @Json(name = "next")
    val next: Link? = null,
    @Json(name = "prev")
    val prev: Link? = null,
)
