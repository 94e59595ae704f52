package com.jalvolin.domainmodels.dynamiccontent

/**
 * Where a dynamic banner element leads; type is the lower-case name the API sends.
 */
enum class BannerElementTargetType(val type: String) {
    Popup("popup"),
    Weblink("weblink"),
    Deeplink("deeplink"),
}
