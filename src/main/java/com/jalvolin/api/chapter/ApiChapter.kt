/*
 * Holds one chapter read from JSON: start, end and duration as whole numbers, plus a title, all
 * required.
 */
package com.jalvolin.api.chapter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ApiChapter (
        @Json(name = "start")
        val start: Long,
        @Json(name = "end")
        val end: Long,
        @Json(name = "title")
        val title: String,
        @Json(name = "duration")
        val duration: Long
        )
