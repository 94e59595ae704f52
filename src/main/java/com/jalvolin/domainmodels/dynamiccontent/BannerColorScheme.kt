/*
 * Enumerates the seven color schemes a dynamic banner can carry.
 */
package com.jalvolin.domainmodels.dynamiccontent

enum class BannerColorScheme {
    Color1,
    Color2,
    Color3,
    Color4,
    Color5,
    Color6,
    Color7,
}
