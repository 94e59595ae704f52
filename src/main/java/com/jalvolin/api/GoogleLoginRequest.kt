package com.jalvolin.api

import ag.Json
import ag.JsonClass

/**
 * The property name differs from the JSON key "idtoken", which the adapter maps both ways.
 */
@JsonClass(generateAdapter = true)
data class GoogleLoginRequest(
    @Json(name = "idtoken") val googleIdToken: String
)
