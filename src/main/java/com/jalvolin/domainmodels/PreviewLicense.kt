package com.jalvolin.domainmodels

data class PreviewLicense(
    val streamUrl: String? = null,
    val links: Links? = null,
) {

    /**
     * Inside PreviewLicense, this nested Links shadows the top-level Links class and holds only
     * "self".
     */
    data class Links(
        val self: Link,
    )
}
