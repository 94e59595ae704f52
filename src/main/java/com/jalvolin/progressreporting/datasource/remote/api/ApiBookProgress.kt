/*
 * JSON model of a single book progress report that maps lowercase server keys to Kotlin
 * properties. The nullable properties may be null or absent in JSON. The generated adapter
 * requires all the others.
 */
package com.jalvolin.progressreporting.datasource.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ApiBookProgress(
    @Json(name = "bookId") val bookId:Int,
    @Json(name = "audioposition") val audioPosition:Int?,
    @Json(name = "bookmark") val eBookPosition:String?,
    @Json(name = "isbn") val isbn:String,
    @Json(name = "format") val format:String,
    @Json(name = "sessionstarttimestamp") val sessionStartTimeStamp:DateTime,
    @Json(name = "currentprogress") val currentProgress:Double,
    @Json(name = "startprogress") val startProgress:Double,
    @Json(name = "timestamp") val timestamp:DateTime,
    @Json(name = "owned") val isEditionOwned:Boolean?,
    @Json(name = "periodid") val periodId:Int?
)
