/*
 * Base class for messages; it stores the MessageType under the JSON name "type".
 */
package com.jalvolin.epub.models

import com.squareup.moshi.Json

abstract class Message(
        @Json(name = "type")
        val type: MessageType
)
