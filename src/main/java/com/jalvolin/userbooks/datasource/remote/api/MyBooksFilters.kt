/*
 * Models a JSON object with one required "languages" array of strings.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyBooksFilters(
    @Json(name = "languages")
    val languages: List<String>
)
