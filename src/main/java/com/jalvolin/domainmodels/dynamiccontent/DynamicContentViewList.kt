/*
 * Pairs a non-null count and optional links with a list of views.
 */
package com.jalvolin.domainmodels.dynamiccontent

import com.jalvolin.domainmodels.Links

data class DynamicContentViewList(
    val count: Int,
    val links: Links?,
    val views: List<DynamicContentView>,
) {
    /**
     * Only id and title are required, so every other view field may be null.
     */
    data class DynamicContentView(
        val id: Int,
        val title: String,
        val trackingId: String?,
        val links: Links?,
        val count: Int?,
        val key: String?,
    )
}
