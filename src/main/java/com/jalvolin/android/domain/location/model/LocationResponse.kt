/*
 * Holds one location string, the result type of the IP lookup.
 */
package com.jalvolin.android.domain.location.model

data class LocationResponse(
    val location: String
)
