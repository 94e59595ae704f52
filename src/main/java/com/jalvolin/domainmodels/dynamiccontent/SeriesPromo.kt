/*
 * Describes a promo with a required title and description, optionally tied to a series whose
 * metadata and links are nested below.
 */
package com.jalvolin.domainmodels.dynamiccontent

import com.jalvolin.domainmodels.Link
import com.jalvolin.domainmodels.Links

data class SeriesPromo(
    val id: Int,
    val title: String,
    val description: String,
    val series: Series?,
    val imageUrl: String?,
    val links: Links?,
) {
    data class Series(
        val id: Int,
        val count: Int?,
        val seriesLinks: SeriesLinks,
        val name: String?,
        val imageUrl: String?,
        val description: String?,
        val authors: List<String>?,
    ) {
        /**
         * Only the self link is required, so follow and unfollow may be absent.
         */
        data class SeriesLinks(
            val self: Link,
            val follow: Link?,
            val unfollow: Link?,
        )
    }
}
