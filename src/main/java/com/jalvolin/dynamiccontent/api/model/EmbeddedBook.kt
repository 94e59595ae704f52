/*
 * Moshi model wrapping an optional book; a missing or null book key gives null.
 */
package com.jalvolin.dynamiccontent.api.model

import com.jalvolin.api.model.ApiBookLite
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmbeddedBook(@Json(name = "book") val book: ApiBookLite? = null)
