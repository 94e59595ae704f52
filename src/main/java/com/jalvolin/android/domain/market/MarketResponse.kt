/*
 * Describes a market as parsed by Gson: country, format flags, languages, web links, an emails map
 * and optional HAL links from the _links key.
 */
package com.jalvolin.android.domain.market

import com.jalvolin.android.api.hal.HalLinks
import com.google.gson.annotations.SerializedName

data class MarketResponse(
        val country: String,
        @SerializedName("_links") val links: HalLinks? = null,
        val formats: Map<String, Boolean>,
        val languages: List<Language>,
        val weblinks: WebLinks,
        val emails: Map<String, String>
)
