/*
 * Maps DynamicContentType to and from its type string. Reading scans all constants and throws
 * IllegalArgumentException for any unmatched string, including one that differs only in case.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class DynamicContentTypeAdapter {
    @FromJson
    fun fromJson(json: String): DynamicContentType =
        DynamicContentType.values().firstOrNull { it.type == json }
            ?: throw IllegalArgumentException("Invalid dynamic content type: $json")

    @ToJson
    fun toJson(dynamicContentType: DynamicContentType): String = dynamicContentType.type
}
