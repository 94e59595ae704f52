package com.jalvolin.api.book.license

import ag.o
import ag.s_2
import com.jalvolin.domainmodels.Link

/**
 * Only isEditionOwned has a default, so it alone gets a bit in the adapter's mask. Every other
 * property must be present and non-null.
 */
@s_2(generateAdapter = true)
data class ApiLicense(
    @o(name = "isbn") val isbn: String,
    @o(name = "_links") val links: Links,
    @o(name = "assetid") val assetId: String,
    @o(name = "headers") val headers: Map<String, String>,
    @o(name = "owned") val isEditionOwned: Boolean? = null,
) {
    /**
     * Both links are nullable, so either one may be missing.
     */
    @s_2(generateAdapter = true)
    data class Links(
        @o(name = "download") val download: Link?,
        @o(name = "stream") val stream: Link?,
    )
}
