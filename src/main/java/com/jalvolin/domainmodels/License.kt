package com.jalvolin.domainmodels

data class License(
    val isbn: String,
    val tracks: List<Track>,
    val links: Links,
    val assetId: String,
    val isEditionOwned: Boolean = false,
    val authHeaders: Map<String, String> = emptyMap()
) {
    /**
     * Both links are nullable, so a license may carry neither a download link nor a stream link.
     */
    data class Links(val download: Link?, val stream: Link?)
}
