/*
 * Click action for a series promo: a required URL plus an optional title and image URL.
 */
package com.jalvolin.dynamiccontent.ui

internal data class SeriesPromoClickAction(
    val url: String,
    val title: String?,
    val imageUrl: String?
) : ClickAction()
