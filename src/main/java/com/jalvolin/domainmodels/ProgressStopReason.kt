/*
 * A closed set of reasons: Unknown and OtherDevice carry a nullable string, and ConsumptionLimit
 * carries nothing.
 */
package com.jalvolin.domainmodels

sealed class ProgressStopReason {
    data class Unknown(val value: String?) : ProgressStopReason()
    data class OtherDevice(val deviceName: String?) : ProgressStopReason()
    object ConsumptionLimit : ProgressStopReason()
}
