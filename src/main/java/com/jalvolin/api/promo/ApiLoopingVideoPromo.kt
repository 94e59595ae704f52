/*
 * Describes one looping video promo as Moshi reads and writes it, with its label, click target and
 * player-control settings as nested types that each have their own adapter. Each @Json name is the
 * JSON key, so controllerSettings maps to "controls" and mute to "includeMute". In the top-level
 * type only coverUrl has a default, so every other property must appear in the JSON.
 */
package com.jalvolin.api.promo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiLoopingVideoPromo(
    @Json(name = "id") val id: Int,
    @Json(name = "label") val label: ApiLabel,
    @Json(name = "title") val title: String,
    @Json(name = "body") val body: String,
    @Json(name = "target") val target: ApiTarget,
    @Json(name = "videoUrl") val videoUrl: String,
    @Json(name = "coverUrl") val coverUrl: String? = null,
    @Json(name = "controls") val controllerSettings: ApiControllerSettings,
    @Json(name = "hideCoverOnMobile") val hideCoverOnMobile: Boolean,
    @Json(name = "trackingId") val trackingId: String,
) {
    @JsonClass(generateAdapter = true)
    data class ApiLabel(
        val value: String,
        val colorScheme: String,
    )

    @JsonClass(generateAdapter = true)
    data class ApiTarget(
        @Json(name = "type") val type: String,
        @Json(name = "link") val link: String,
        @Json(name = "trackingId") val trackingId: String? = null,
    )

    @JsonClass(generateAdapter = true)
    data class ApiControllerSettings(
        val colorScheme: String,
        @Json(name = "includeMute")
        val mute: Boolean,
    )
}
