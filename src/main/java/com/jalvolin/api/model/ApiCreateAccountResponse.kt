/*
 * Describes the JSON body returned after an account is created: user identity fields, a set of
 * links, and an embedded user holding tokens. @JsonClass lets Moshi build a dedicated adapter for
 * each class. Every property is non-null, so any missing key fails decoding.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCreateAccountResponse(
    @Json(name = "email") val email: String,
    @Json(name = "userid") val userId: Int,
    @Json(name = "firstname") val firstName: String,
    @Json(name = "lastname") val lastName: String,
    @Json(name = "displayname") val displayName: String,
    @Json(name = "market") val market: String,
    @Json(name = "iskid") val isKid: Boolean,
    @Json(name = "_links") val links: CreateAccountLinks,
    @Json(name = "_embedded") val embedded: Embedded,
) {
    @JsonClass(generateAdapter = true)
    data class CreateAccountLinks(
        val self: Link,
        val update: Link,
        val changeEmail: Link,
        val changePassword: Link,
    )

    @JsonClass(generateAdapter = true)
    data class Embedded(
        val user: CreateAccountUser,
    )

    /**
     * Holds the tokens. expiresIn is a Long, so large lifetimes do not overflow an Int.
     */
    @JsonClass(generateAdapter = true)
    data class CreateAccountUser(
        @Json(name = "refreshtoken") val refreshToken: String,
        @Json(name = "token") val token: String,
        @Json(name = "expiresin") val expiresIn: Long,
    )
}
