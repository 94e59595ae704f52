/*
 * Models the create-account reply: a top-level "_embedded" object holding a user whose refresh
 * token, token and expiry time are read from the lowercase JSON keys shown.
 */
package com.jalvolin.api.signup

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCreateAccountResponse(
    @Json(name = "_embedded") val embedded: Embedded,
) {

    @JsonClass(generateAdapter = true)
    data class Embedded(val user: CreateAccountUser)

    @JsonClass(generateAdapter = true)
    data class CreateAccountUser(
        @Json(name = "refreshtoken") val refreshToken: String,
        @Json(name = "token") val token: String,
        @Json(name = "expiresin") val expiresIn: Long,
    )
}
