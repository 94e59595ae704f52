/*
 * Holds one consumption record read from JSON whose lowercase keys map to camel-case properties
 * through @Json.
 */
package com.jalvolin.api.user.consumption

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * Every property is non-null, so ApiBelvoVelJsonAdapter rejects an absent or null key.
 */
@JsonClass(generateAdapter = true)
data class ApiBelvoVel(
    @Json(name = "isunlimited")
    val isUnlimited: Boolean,
    @Json(name = "paiduntil")
    val paidUntilDate: DateTime,
    @Json(name = "validsubscription")
    val validSubscription: Boolean,
    @Json(name = "subscriptionproductdisplayname")
    val subscriptionType: String,
    @Json(name = "totalminutes")
    val totalMinutes: Long,
    @Json(name = "hourlimit")
    val hourLimit: Int
)
