/*
 * Display fields for a series promo; each is nullable and defaults to null.
 */
package com.jalvolin.dynamiccontent.ui.compose

import com.jalvolin.domainmodels.dynamiccontent.SeriesPromo

data class SeriesPromoData(
    val series: SeriesPromo.Series? = null,
    val author: String? = null,
    val title: String? = null,
    val description: String? = null,
    val countText: String? = null,
    val imageUrl: String? = null,
)
