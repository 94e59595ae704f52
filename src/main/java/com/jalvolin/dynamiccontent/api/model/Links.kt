/*
 * Holds the optional links of a response's link object, each read from its own JSON key and left
 * null when that key is absent.
 */
package com.jalvolin.dynamiccontent.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Links(
    @Json(name = "self") val self: Link? = null,
    @Json(name = "next") val next: Link? = null,
    @Json(name = "prev") val prev: Link? = null,
    @Json(name = "books") val books: Link? = null,
    @Json(name = "authorsbooks") val authorsBooks: Link? = null,
    @Json(name = "dynamiccontent") val dynamicContent: Link? = null,
)
