package com.jalvolin.domainmodels

data class License(
    val isbn: String,
    val links: Links,
    val assetId: String,
    val isEditionOwned: Boolean,
    val authHeaders: Map<String, String>
) {
    /**
     * Both links are nullable, so a license may carry neither a download link nor a stream link.
     */
    data class Links(val download: Link?, val stream: Link?)
}
