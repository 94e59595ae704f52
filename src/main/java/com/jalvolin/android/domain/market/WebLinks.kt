/*
 * Groups a market's web link strings, with HAL links read from the _links key; each string
 * defaults to empty except subscription, which defaults to null.
 */
package com.jalvolin.android.domain.market

import com.jalvolin.android.api.hal.HalLinks
import com.google.gson.annotations.SerializedName

data class WebLinks(
        val account: String = "",
        val login: String = "",
        val support: String = "",
        val privacypolicy: String = "",
        val adobeprivacypolicy: String = "",
        val signup: String = "",
        val subscription: String? = null,
        @SerializedName("_links") val links: HalLinks? = null
)
