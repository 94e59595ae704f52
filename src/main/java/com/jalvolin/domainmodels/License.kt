/*
 * Describes a licence read from JSON, with download and stream links that may be null. An absent
 * isEditionOwned becomes false and an absent authHeaders becomes empty.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class License(
    val isbn: String,
    val tracks: List<Track>,
    val links: Links,
    val assetId: String,
    val isEditionOwned: Boolean = false,
    val authHeaders: Map<String, String> = emptyMap()
) {
    @JsonClass(generateAdapter = true)
    data class Links(val download: Link?, val stream: Link?)
}
