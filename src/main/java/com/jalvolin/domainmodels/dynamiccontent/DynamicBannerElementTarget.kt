/*
 * Holds where a banner element points: target type, link and optional tracking id.
 */
package com.jalvolin.domainmodels.dynamiccontent

data class DynamicBannerElementTarget(
    val type: BannerElementTargetType,
    val link: String,
    val trackingId: String?
)
