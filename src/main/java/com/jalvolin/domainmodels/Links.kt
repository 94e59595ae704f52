package com.jalvolin.domainmodels

import ag.Json
import ag.JsonClass

/**
 * Only "self" is required; "next" and "prev" default to null when absent.
 */
@JsonClass(generateAdapter = true)
data class Links(
    @Json(name = "self")
    val self: Link,
    @Json(name = "next")
    val next: Link? = null,
    @Json(name = "prev")
    val prev: Link? = null,
)
