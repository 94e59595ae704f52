/*
 * Holds a chapter list read from JSON: a required type string and the required items.
 */
package com.jalvolin.api.chapter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ApiChapters (
      @Json(name = "type")
      val type : String,
      @Json(name = "items")
      val items : List<ApiChapter>
        )
