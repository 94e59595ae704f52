/*
 * Couples one piece of row text with its banner element style.
 */
package com.jalvolin.domainmodels.dynamiccontent

data class ListRowText(
    val text: String,
    val style: BannerElementStyle,
)
