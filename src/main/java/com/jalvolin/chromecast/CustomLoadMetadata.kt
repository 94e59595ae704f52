/*
 * JSON payload pairing a required book id with optional chapters and guid.
 */
package com.jalvolin.chromecast

import com.jalvolin.domainmodels.Chapters
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CustomLoadMetadata(
    val bookId: Int,
    val chapters: Chapters?,
    val guid: String?,
)
