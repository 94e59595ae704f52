/*
 * Gson body that sends a single refresh token under "refreshtoken".
 */
package com.jalvolin.android.api.model

import com.google.gson.annotations.SerializedName

data class RefreshTokenDTO(
  @SerializedName("refreshtoken") val refreshToken: String,
)
