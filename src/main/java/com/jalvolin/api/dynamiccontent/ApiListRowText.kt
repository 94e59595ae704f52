/*
 * A list row's text and its style name, both required strings.
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiListRowText(
    val text: String,
    val style: String
)
