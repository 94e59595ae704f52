/*
 * Describes a user account as read from JSON: Moshi maps each lower-case key to a property, and
 * nested objects carry subscription details under the _embedded key.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * Every constructor parameter has a default, so any key may be missing; the generated adapter then
 * falls back to the synthetic defaults constructor.
 */
@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "email") val email: String? = null,
    @Json(name = "firstname") val firstName: String? = null,
    @Json(name = "lastname") val lastName: String? = null,
    @Json(name = "market") val market: String? = null,
    @Json(name = "userid") val userId: Int = 0,
    @Json(name = "timestamp") val timestamp: DateTime? = null,
    @Json(name = "iskid") val isKid: Boolean = false,
    @Json(name = "_embedded") val embeddedInfo: EmbeddedInfo? = null
) {
    @JsonClass(generateAdapter = true)
    data class EmbeddedInfo(
        @Json(name = "subscriptioninfo") val subscriptionInfo: SubscriptionInfo? = null
    )

    /**
     * isValid and isCapReached have no default, so both must be supplied to build an instance.
     */
    @JsonClass(generateAdapter = true)
    data class SubscriptionInfo(
        @Json(name = "validsubscription") val isValid: Boolean,
        @Json(name = "subscriptionvalidto") val validToDate: DateTime? = null,
        @Json(name = "listeningcapreached") val isCapReached: Boolean,
        @Json(name = "minutesleft") val minutesLeft: Int? = null,
        @Json(name = "nextperiodstarts") val nextPeriodStartsDate: DateTime? = null,
        @Json(name = "cancelled") val isCancelled: Boolean? = false,
        @Json(name = "periodid") val periodId: Int? = null
    )
}
