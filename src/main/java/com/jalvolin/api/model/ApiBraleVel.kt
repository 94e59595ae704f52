/*
 * Moshi JSON model whose properties map to PascalCase keys such as "Isbn" and "DeviceOSVersion".
 * Only assetId and progress may be absent or null; every other field must arrive as a non-null
 * string.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiBraleVel(
    @Json(name = "Isbn") val isbn: String,
    @Json(name = "AssetId") val assetId: String?,
    @Json(name = "Progress") val progress: Double?,
    @Json(name = "ReasonKey") val reasonKey: String,
    @Json(name = "Description") val description: String,
    @Json(name = "Format") val format: String,
    @Json(name = "DeviceModel") val deviceModel: String,
    @Json(name = "DeviceOs") val deviceOs: String,
    @Json(name = "DeviceOSVersion") val deviceOSVersion: String,
    @Json(name = "AppVersion") val appVersion: String,
    @Json(name = "BuildNumber") val buildNumber: String
)
