/*
 * Light or dark scheme, used by promo labels and video controller settings.
 */
package com.jalvolin.domainmodels.dynamiccontent

enum class ColorScheme {
    Light,
    Dark,
}
