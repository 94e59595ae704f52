/*
 * Holds nine push-notification switches that Moshi maps to lowercase JSON keys. The four series
 * and contributor switches default to false; the other five have no default.
 */
package com.jalvolin.api.push

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPushNotificationSettings(
    @Json(name = "upcomingebookspush") val upcomingEbookPush: Boolean,
    @Json(name = "upcomingaudiobookspush") val upcomingAudioBookPush: Boolean,
    @Json(name = "seriesebookspush") val seriesEbookPush: Boolean = false,
    @Json(name = "seriesaudiobookspush") val seriesAudioBookPush: Boolean = false,
    @Json(name = "contributorsebookspush") val contributorsEbookPush: Boolean = false,
    @Json(name = "contributorsaudiobookspush") val contributorsAudioBookPush: Boolean = false,
    @Json(name = "marketingpush") val marketingPush: Boolean,
    @Json(name = "recommendationspush") val recommendationsPush: Boolean,
    @Json(name = "bookbeatinfopush") val jalvolinInfoPush: Boolean,
)
