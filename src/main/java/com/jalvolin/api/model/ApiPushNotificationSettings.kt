/*
 * Maps push-notification preference flags to the lowercase JSON keys used on the wire; two series
 * flags may be left out of the JSON.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only the two series flags default to false; the other five are required when parsing.
 */
@JsonClass(generateAdapter = true)
data class ApiPushNotificationSettings(
    @Json(name = "upcomingebookspush") val upcomingEbookPush: Boolean,
    @Json(name = "upcomingaudiobookspush") val upcomingAudioBookPush: Boolean,
    @Json(name = "seriesebookspush") val seriesEbookPush: Boolean = false,
    @Json(name = "seriesaudiobookspush") val seriesAudioBookPush: Boolean = false,
    @Json(name = "marketingpush") val marketingPush: Boolean,
    @Json(name = "recommendationspush") val recommendationsPush: Boolean,
    @Json(name = "bookbeatinfopush") val jalvolinInfoPush: Boolean,
)
