/*
 * Gson model of a login reply holding an optional token and refresh token.
 */
package com.jalvolin.android.api.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
  @SerializedName("refreshtoken") val refreshToken: String? = null,
  @SerializedName("token") val token: String? = null,
)
