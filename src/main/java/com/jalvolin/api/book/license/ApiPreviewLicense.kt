package com.jalvolin.api.book.license

import ag.o
import ag.s_2
import com.jalvolin.domainmodels.Link

/**
 * Every field defaults to null, so an empty object decodes. Inside Links, self has no default and
 * is required.
 */
@s_2(generateAdapter = true)
data class ApiPreviewLicense(
    @o(name = "streamurl") val streamUrl: String? = null,
    @o(name = "_links") val links: Links? = null,
) {
    @s_2(generateAdapter = true)
    data class Links(
        @o(name = "self") val self: Link,
    )
}
