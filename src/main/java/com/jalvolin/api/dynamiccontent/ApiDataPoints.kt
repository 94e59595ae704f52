/*
 * One chart point: a label and its value, both strings.
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDataPoints(
    val label: String,
    val value: String
)
