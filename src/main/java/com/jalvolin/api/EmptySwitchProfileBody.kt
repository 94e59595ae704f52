/*
 * Request payload with no fields, which Moshi serializes as an empty JSON object.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EmptySwitchProfileBody
