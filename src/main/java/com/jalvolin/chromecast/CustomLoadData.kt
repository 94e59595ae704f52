/*
 * JSON payload of book id, tokens, sender identifier and an optional device name.
 */
package com.jalvolin.chromecast

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CustomLoadData(
    val bookId: Int,
    val authToken: String,
    val refreshToken: String,
    val senderIdentifier: String,
    val castDeviceName: String?,
)
