/*
 * Error payload holding one optional message, read from the JSON key Message.
 */
package com.jalvolin.api.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorBody(@Json(name = "Message") val message: String?)
