/*
 * Holds an optional stream URL and optional Links, whose only field is a required self link.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreviewLicense(
    val streamUrl: String? = null,
    val links: Links? = null,
) {

    @JsonClass(generateAdapter = true)
    data class Links(
        val self: Link,
    )
}
