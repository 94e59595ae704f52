/*
 * Holds a nullable streaming start date read from the "streamingstartdate" key.
 */
package com.jalvolin.api.book.lite

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ApiSingleSalesInfo(
    @Json(name = "streamingstartdate") val streamingStartDate: DateTime?,
)
