/*
 * Declares the JSON shape of a user record read through Moshi: top-level profile fields, and
 * subscription details nested two objects deep under "_embedded" and then "subscriptioninfo". Each
 * @Json name maps a lowercase wire key to a camel-case property, and the adapters in this package
 * follow these mappings.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
class ApiUser (
    @Json(name = "email") val email: String,
    @Json(name = "firstname") val fistName: String?,
    @Json(name = "lastname") val lastName: String?,
    @Json(name = "market") val market: String?,
    @Json(name = "userid") val userId: Int,
    @Json(name = "timestamp") val timestamp: DateTime?,
    @Json(name = "iskid") val isKid: Boolean,
    @Json(name = "_embedded") val embeddedInfo: ApiEmbeddedInfo?
) {
    /**
     * Wraps the "_embedded" key; its only field may be null or absent.
     */
    @JsonClass(generateAdapter = true)
    data class ApiEmbeddedInfo(
        @Json(name = "subscriptioninfo") val subscriptionInfo: ApiSubscriptionInfo?
    ){
        @JsonClass(generateAdapter = true)
        data class ApiSubscriptionInfo(
            @Json(name = "validsubscription") val isValid: Boolean,
            @Json(name = "subscriptionvalidto") val validToDate: DateTime?,
            @Json(name = "listeningcapreached") val isCapReached: Boolean,
            @Json(name = "minutesleft") val minutesLeft: Int?,
            @Json(name = "nextperiodstarts") val nextPeriodStartsDate: DateTime?,
            @Json(name = "cancelled") val isCancelled: Boolean
        )
    }
}
