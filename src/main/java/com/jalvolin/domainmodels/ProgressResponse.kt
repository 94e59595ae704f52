/*
 * Holds a stop flag together with the ProgressStopReason that accompanies it.
 */
package com.jalvolin.domainmodels

data class ProgressResponse(
    val stop: Boolean,
    val progressStopReason: ProgressStopReason
)
