/*
 * Holds one reading position string, exchanged as JSON under the key epubcfi.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EbookSynchBookmark(
    @Json(name = "epubcfi") val ebookPosition: String
)
