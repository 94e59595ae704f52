/*
 * Maps the wire response to the domain ProgressResponse, turning the reason string into a
 * ProgressStopReason.
 */
@file:JvmName("ApiProgressResponseKt")

package com.jalvolin.android.domain.api

import com.jalvolin.domainmodels.ProgressResponse
import com.jalvolin.domainmodels.ProgressStopReason

private const val OtherDevice = "otherDevice"
private const val ConsumptionLimit = "consumptionLimit"

fun ApiProgressResponse.toProgressResponse(): ProgressResponse {
    return ProgressResponse(
            stop = stop,
            progressStopReason = toProgressStopReason()
    )
}

fun ApiProgressResponse.toProgressStopReason(): ProgressStopReason {
    // Matching is exact and case-sensitive. A null or unrecognized reason becomes Unknown carrying
    // value, and ConsumptionLimit drops value.
    return when (reason) {
        OtherDevice -> ProgressStopReason.OtherDevice(value)
        ConsumptionLimit -> ProgressStopReason.ConsumptionLimit
        else -> ProgressStopReason.Unknown(value)
    }
}
