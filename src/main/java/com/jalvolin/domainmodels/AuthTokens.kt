/*
 * Pairs a refresh token with an auth token as plain strings.
 */
package com.jalvolin.domainmodels

data class AuthTokens(
    val refreshToken: String,
    val authToken: String
)
