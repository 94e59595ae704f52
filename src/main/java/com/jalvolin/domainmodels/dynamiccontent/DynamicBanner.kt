/*
 * A tracked banner pairing one color scheme with its ordered elements.
 */
package com.jalvolin.domainmodels.dynamiccontent

data class DynamicBanner(
    val id: Int,
    val trackingId: String,
    val bannerColorScheme: BannerColorScheme,
    val dynamicBannerElements: List<DynamicBannerElement>,
)
